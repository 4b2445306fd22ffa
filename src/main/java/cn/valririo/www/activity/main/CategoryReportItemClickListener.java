/*
 * Opens SingleCategoryActivity for the tapped row, passing the CategoryReport at that position of
 * categoryReports as a Serializable extra under the activity's categoryKey.
 */
package cn.valririo.www.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class CategoryReportItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryReportActivity activity;

    CategoryReportItemClickListener(CategoryReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SingleCategoryActivity.class);
        // The tapped position indexes categoryReports directly.
        intent.putExtra(activity.categoryKey, (Serializable) activity.categoryReports.get(position));
        activity.startActivity(intent);
    }

}
