/*
 * A ViewPager subclass adding no behaviour; its two constructors serve creation from code and
 * inflation from layout XML.
 */
package cn.valririo.www.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home screen's pager of shop pages.
 */
public class IViewPager extends ViewPager {

    public IViewPager(Context context) {
        super(context);
    }

    public IViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
