/*
 * Supplies the rows of a list that shows the lines of one ticket. Each SdkTicketItem is shown with
 * its name, total amount, sell price, product barcode, discount and quantity. When the list is
 * empty, the adapter reports a single row and inflates a no-data layout for it. Item rows keep
 * their views in a TicketDetailViewHolder stored as the view tag. Lookups with findViewById
 * therefore run only when a row view is new or was recycled without a holder.
 */
package cn.valririo.www.activity.ticket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkTicketItem;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.RoundingMode;
import java.util.List;

public class TicketDetailAdapter extends BaseAdapter {

    private Context context;
    private List<SdkTicketItem> items;

    public TicketDetailAdapter(Context context, List<SdkTicketItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        // An empty list still counts as one row so the no-data placeholder can be drawn; for
        // example, 0 items gives 1 and 3 items gives 3.
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This branch runs only for an empty list. It ignores any recycled convertView and
        // inflates a new no-data view, which is given no tag.
        if (getCount() == 1 && (items.size() == 0)) {
            convertView = View.inflate(context, R.layout.adapter_no_data, null);
            convertView.setMinimumHeight(70);

        } else {
            // Position is always within items here, because a non-empty list makes getCount equal
            // to items.size().
            SdkTicketItem item = items.get(position);

            // 用于存储子项组件对象
            TicketDetailViewHolder viewHolder;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_ticket_detail, null);
                convertView.setMinimumHeight(60);
                viewHolder = new TicketDetailViewHolder(this);

                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                viewHolder.amountView = (TextView) convertView.findViewById(R.id.amount_tv);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
                viewHolder.barcodeView = (TextView) convertView.findViewById(R.id.barcode_tv);
                viewHolder.discountView = (TextView) convertView.findViewById(R.id.discount_tv);
                viewHolder.countView = (TextView) convertView.findViewById(R.id.count_tv);
                convertView.setTag(viewHolder);

            } else {
                // A recycled view can carry no holder, for example the untagged no-data view. In
                // that case a fresh item row is inflated instead of reusing the view.
                viewHolder = (TicketDetailViewHolder) convertView.getTag();
                if (viewHolder == null) {
                    convertView = View.inflate(context, R.layout.adapter_ticket_detail, null);
                    convertView.setMinimumHeight(60);
                    viewHolder = new TicketDetailViewHolder(this);

                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                    viewHolder.amountView = (TextView) convertView.findViewById(R.id.amount_tv);
                    viewHolder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
                    viewHolder.barcodeView = (TextView) convertView.findViewById(R.id.barcode_tv);
                    viewHolder.discountView = (TextView) convertView.findViewById(R.id.discount_tv);
                    viewHolder.countView = (TextView) convertView.findViewById(R.id.count_tv);
                    convertView.setTag(viewHolder);
                }
            }

            viewHolder.nameView.setText(item.getName());
            // setScale(2, HALF_UP) rounds to two decimals. For example, 12.345 shows as 12.35 and
            // 3 shows as 3.00.
            viewHolder.amountView.setText("" + item.getTotalAmount().setScale(2, RoundingMode.HALF_UP));
            viewHolder.priceView.setText("" + item.getSellPrice().setScale(2, RoundingMode.HALF_UP));
            // Appending "" turns any null value in these fields into the text "null" rather than
            // throwing.
            viewHolder.barcodeView.setText(item.getSdkProduct().getBarcode() + "");
            viewHolder.discountView.setText(item.getDiscount() + "");
            viewHolder.countView.setText(item.getQuantity() + "");

        }

        return convertView;
    }
}
