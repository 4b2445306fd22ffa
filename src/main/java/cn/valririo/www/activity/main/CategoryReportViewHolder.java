/*
 * Caches a category report row's name, money and quantity views.
 */
package cn.valririo.www.activity.main;

import android.widget.TextView;

class CategoryReportViewHolder {

    TextView nameView;

    TextView moneyView;

    TextView quantityView;

}
