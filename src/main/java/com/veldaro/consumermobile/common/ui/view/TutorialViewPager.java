/*
 * A ViewPager whose height is set to that of its tallest page, so pages of different heights all
 * fit without clipping.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class TutorialViewPager extends ViewPager {

    public TutorialViewPager(Context context) {
        super(context);
    }

    public TutorialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no adapter, the incoming height spec passes through unchanged.
        if (getAdapter() != null) {
            int maxHeight = 0;
            // Each page is instantiated, measured at the given width with unbounded height, then
            // destroyed again, so every measure pass builds every page once.
            for (int i = 0; i < getAdapter().getCount(); i++) {
                View child = (View) getAdapter().instantiateItem(this, i);
                int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthMeasureSpec, measureSpec);
                int h = child.getMeasuredHeight();
                getAdapter().destroyItem(this, i, child);
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }
            // EXACTLY pins the pager to the tallest page; with zero pages the loop never runs and
            // the height is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
