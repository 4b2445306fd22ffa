/*
 * Turns a list of SocketOrder records into message rows. When the list is empty, it reports one
 * row and draws a no-data layout in its place. Each order row shows an unread marker, a title made
 * of the customer name and the total item quantity, the address and phone, and the order time.
 * Rows are reused through a MsgViewHolder stored as the view's tag. The adapter keeps the caller's
 * list object, so the activity's in-place changes appear after notifyDataSetChanged.
 */
package cn.valririo.www.activity.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrder;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrderItem;
import cn.garravan.valririo.sdk.v3.mobile.vo.SocketOrder;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;
import java.util.List;

public class MsgCenterAdapter extends BaseAdapter {

    private Context context;
    private List<SocketOrder> orders;

    public MsgCenterAdapter(Context context, List<SocketOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // Reporting 1 for an empty list makes the ListView draw the placeholder row: 0 orders
        // gives 1 row, while 3 orders gives 3.
        return orders.size() == 0 ? 1:orders.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is offered, so callers read from their own list, as the activity does with
        // orders.get(position).
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 根据有无订单数据两种情况显示列表
        if(getCount() == 1 && orders.size() == 0) {
            // The placeholder is inflated fresh each time and never tagged. setMinimumHeight takes
            // pixels.
            convertView = View.inflate(context, R.layout.adapter_no_data, null);
            // 设置每个条目的高度
            convertView.setMinimumHeight(70);
            return convertView;
        }
        else {
            // 获取数据
            SocketOrder order = orders.get(position);
            // 控件初始化
            MsgViewHolder viewHolder = null;

            // A view is inflated when none is offered, or when the offered one carries no
            // MsgViewHolder tag, such as a recycled no-data view.
            if(convertView == null) {
                // 加载布局资源
                convertView = View.inflate(context, R.layout.adapter_msgcenter, null);
                // 设置每个条目的高度
                convertView.setMinimumHeight(60);
                // 创建控件管理器
                viewHolder = new MsgViewHolder(this);
                // 将控件填充到管理器中
                viewHolder.readFlag = convertView.findViewById(R.id.read_flag);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.msg_iv);
                viewHolder.titleTv = (TextView) convertView.findViewById(R.id.msg_title);
                viewHolder.detailTv = (TextView) convertView.findViewById(R.id.msg_detail);
                viewHolder.timeTv = (TextView) convertView.findViewById(R.id.msg_time);
                // 将控件管理器装进convertView中
                convertView.setTag(viewHolder);
            }
            else {
                // 获取控件管理器
                viewHolder = (MsgViewHolder) convertView.getTag();
                // 当获取到管理器为null时，上面的步骤重新执行
                if(viewHolder == null) {
                    // 加载布局资源
                    convertView = View.inflate(context, R.layout.adapter_msgcenter, null);
                    // 设置每个条目的高度
                    convertView.setMinimumHeight(60);
                    // 创建控件管理器
                    viewHolder = new MsgViewHolder(this);
                    // 将控件填充到管理器中
                    viewHolder.readFlag = convertView.findViewById(R.id.read_flag);
                    viewHolder.icon = (ImageView) convertView.findViewById(R.id.msg_iv);
                    viewHolder.titleTv = (TextView) convertView.findViewById(R.id.msg_title);
                    viewHolder.detailTv = (TextView) convertView.findViewById(R.id.msg_detail);
                    viewHolder.timeTv = (TextView) convertView.findViewById(R.id.msg_time);
                    // 将控件管理器装进convertView中
                    convertView.setTag(viewHolder);
                }
            }

            // 设置控件显示信息
            // 设置未读标记，已读时隐藏，未读时显示
            int isRead = order.getIsRead();
            // Only isRead == 1 hides the marker. INVISIBLE keeps the marker's space, so the row
            // layout does not shift between the read and unread states.
            if(isRead == 1) {
                viewHolder.readFlag.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.readFlag.setVisibility(View.VISIBLE);
            }

            SdkSocketOrder sdkSocketOrder = order.getSdkSocketOrder();
            // 设置消息的标题
            // 统计一个socketOrder中的商品总数
            BigDecimal productCount = BigDecimal.ZERO;
            // The quantities of all items are summed. For example, items with quantities 2 and 1.5
            // give a title saying 3.5 items.
            for (SdkSocketOrderItem si:sdkSocketOrder.getSdkSocketOrderItems()) {
                productCount = productCount.add(si.getProductQuantity());
            }
            String title = sdkSocketOrder.getCustomerName() + "    购买" + productCount + "件商品";
            viewHolder.titleTv.setText(title);
            // 设置消息的详细内容
            String detail =  "地址：" + sdkSocketOrder.getCustomerAddress() + "，电话：" + sdkSocketOrder.getCustomerTel();
            // The address and phone are joined into one line, and null values would appear as the
            // text "null".
            viewHolder.detailTv.setText(detail);
            // 设置消息的时间信息
            viewHolder.timeTv.setText(sdkSocketOrder.getDatetime());

            // The returned view is either the reused one or the newly inflated one, and it now
            // holds this order's data.
            return convertView;
        }
    }
}
