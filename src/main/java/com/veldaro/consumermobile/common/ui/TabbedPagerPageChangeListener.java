/*
 * Moves the tabbed-pager activity's page indicator with live scroll progress; scroll state changes
 * and page selection are ignored.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public final class TabbedPagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BaseTabbedPagerActivity activity;

    public TabbedPagerPageChangeListener(@NonNull BaseTabbedPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll frame; position 1 with offset 0.5 means halfway between pages 1 and
        // 2.
        activity.updatePageIndicatorForPage(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {

    }
}
