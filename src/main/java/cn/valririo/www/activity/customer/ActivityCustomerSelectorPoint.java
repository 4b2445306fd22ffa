package cn.valririo.www.activity.customer;

import cn.valririo.www.valririo_seller_mobile_android.R;

/**
 * Asks for a point range. Returns result 0 with the minPoint/maxPoint strings, or 2 on return
 * or back.
 */
public class ActivityCustomerSelectorPoint extends ActivityCustomerSelectorMoney {

    public ActivityCustomerSelectorPoint() {
        layout = R.layout.activity_customer_selector_point;
        minKey = "minPoint";
        maxKey = "maxPoint";
    }
}
