/*
 * Keeps one row's name view together with the CategoryAdapter it belongs to.
 */
package cn.valririo.www.activity.main;

import android.widget.TextView;

class CategoryViewHolder {
    TextView nameView;
    final CategoryAdapter adapter;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
