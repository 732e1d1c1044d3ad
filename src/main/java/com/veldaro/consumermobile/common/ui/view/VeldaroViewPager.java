/*
 * ViewPager whose swiping can be switched off with setPagingEnabled; it also ignores touches while
 * it has no adapter or an empty one.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class VeldaroViewPager extends ViewPager {

    private boolean isPagingEnabled = true;

    public VeldaroViewPager(Context context) {
        super(context);
    }

    public VeldaroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here and in onTouchEvent leaves touches to the pages' own views, so taps
        // inside pages still work while swiping is off.
        return this.isPagingEnabled && null != getAdapter() && getAdapter().getCount() > 0 && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.isPagingEnabled && null != getAdapter() && getAdapter().getCount() > 0 && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }
}
