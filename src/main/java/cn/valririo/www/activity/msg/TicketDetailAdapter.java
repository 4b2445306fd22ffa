/*
 * Turns an order's item list into rows showing name, subtotal, price, quantity, barcode and
 * discount. When the list is empty, it reports one row and draws the no-data layout. Rows are
 * reused through a TicketItemViewHolder stored as the view's tag. A recycled view without that tag
 * is inflated again. The adapter keeps the list object it was given and does not copy it.
 */
package cn.valririo.www.activity.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrderItem;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class TicketDetailAdapter extends BaseAdapter {

    private Context context;
    private List<SdkSocketOrderItem> items;

    public TicketDetailAdapter(Context context, List<SdkSocketOrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty item list still counts as one row, so the placeholder is drawn. For example, 4
        // items give 4 rows.
        return items.size() == 0 ? 1:items.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed. Row data comes only from the items list inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 根据有无商品数据两种情况显示列表
        if(getCount() == 1 && items.size() == 0) {
            // The placeholder never gets a tag, so a recycled placeholder fails the tag lookup
            // below and is inflated again.
            convertView = View.inflate(context, R.layout.adapter_no_data, null);
            // 设置每个条目的高度
            convertView.setMinimumHeight(70);
            return convertView;
        }
        else {
            // 获取数据
            SdkSocketOrderItem item = items.get(position);
            // 控件初始化
            TicketItemViewHolder viewHolder = null;

            // A row view is inflated when none is offered or when the offered one holds no
            // TicketItemViewHolder.
            if(convertView == null) {
                // 加载布局资源
                convertView = View.inflate(context, R.layout.adapter_ticket_detail, null);
                // 设置每个条目的高度
                convertView.setMinimumHeight(60);
                // 创建控件管理器
                viewHolder = new TicketItemViewHolder(this);
                // 将控件填充到管理器中
                viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                viewHolder.amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
                viewHolder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
                viewHolder.countTv = (TextView) convertView.findViewById(R.id.count_tv);
                viewHolder.barcodeTv = (TextView) convertView.findViewById(R.id.barcode_tv);
                // All six views are looked up here because the text steps below write to every one
                // of them.
                viewHolder.discountTv = (TextView) convertView.findViewById(R.id.discount_tv);
                // 将控件管理器装进convertView中
                convertView.setTag(viewHolder);
            }
            else {
                // 获取控件管理器
                viewHolder = (TicketItemViewHolder) convertView.getTag();
                // 当获取到管理器为null时，上面的步骤重新执行
                if(viewHolder == null) {
                    // 加载布局资源
                    convertView = View.inflate(context, R.layout.adapter_ticket_detail, null);
                    // 设置每个条目的高度
                    convertView.setMinimumHeight(60);
                    // 创建控件管理器
                    viewHolder = new TicketItemViewHolder(this);
                    // 将控件填充到管理器中
                    viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                    viewHolder.amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
                    viewHolder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
                    viewHolder.countTv = (TextView) convertView.findViewById(R.id.count_tv);
                    viewHolder.barcodeTv = (TextView) convertView.findViewById(R.id.barcode_tv);
                    viewHolder.discountTv = (TextView) convertView.findViewById(R.id.discount_tv);
                    // 将控件管理器装进convertView中
                    convertView.setTag(viewHolder);
                }
            }

            // 设置控件显示信息
            // 设置名称
            viewHolder.nameTv.setText(item.getProductName());
            // 设置小计
            viewHolder.amountTv.setText("小计：" + MoneyFormatter.format(item.getProductTotalAmount()));
            // 设置单价
            viewHolder.priceTv.setText("网价：" + MoneyFormatter.format(item.getProductPrice()));
            // 数量
            viewHolder.countTv.setText("数量：" + item.getProductQuantity());
            // 条码
            viewHolder.barcodeTv.setText("条码：" + item.getProductBarcode());
            // 折扣
            viewHolder.discountTv.setText("折扣：" + item.getProductDiscount());
        }

        // The empty branch has already returned, so this returns the filled item row. Money values
        // go through MoneyFormatter, while quantity, barcode and discount are appended as their
        // plain string form.
        return convertView;
    }
}
