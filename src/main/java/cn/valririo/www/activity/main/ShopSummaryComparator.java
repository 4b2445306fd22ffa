/*
 * Orders shop summaries for sorting. The entry whose account equals the parent login, ignoring
 * case, sorts first, and the rest follow by total amount, descending.
 */
package cn.valririo.www.activity.main;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;
import cn.valririo.www.config.AppConfig;

import java.util.Comparator;

/**
 * The master account first, then the shops by amount, highest first.
 */
class ShopSummaryComparator implements Comparator<ShopSummary> {
    final ActivityMain activity;

    ShopSummaryComparator(ActivityMain activity) {
        this.activity = activity;
    }

    public int compare(ShopSummary a, ShopSummary b) {
        // Requires AppConfig.loginParentAccount to be set, since it is read on every comparison.
        String master = AppConfig.loginParentAccount.getAccount();
        if (a.getAccount().equalsIgnoreCase(master) != b.getAccount().equalsIgnoreCase(master)) {
            return a.getAccount().equalsIgnoreCase(master) ? -1 : 1;
        }
        // The arguments are swapped to sort descending: amounts 50 and 80 put the 80 shop first.
        return b.getTotalAmount().compareTo(a.getTotalAmount());
    }
}
