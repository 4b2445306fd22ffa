/*
 * Serves a prepared list of page views to a ViewPager. Pages are added to the container when shown
 * and removed when destroyed, and none are inflated here.
 */
package cn.valririo.www.activity.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per shop: the pages are built by ActivityMain.
 */
class ViewPagerAdapter extends PagerAdapter {
    final ActivityMain activity;
    final List<View> pages;

    ViewPagerAdapter(ActivityMain activity, List<View> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so a caller that adds pages must notify the
        // adapter.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is the view itself, since instantiateItem returns it, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
