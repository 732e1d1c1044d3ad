/*
 * Pushes each page selection of a dual-pager activity onto its back stack, paired with the
 * currently selected bottom button; scroll events are ignored.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public final class DualPagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BaseDualPagerActivity activity;

    public DualPagerPageChangeListener(@NonNull BaseDualPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skipped while the activity is handling a back press, so a page reached by going back is
        // not pushed onto the stack again.
        if (!activity.fromBackPress) {
            BaseDualPagerActivity.dispatchAddBackStackItem(activity, activity.selectedBottomButton, position);
        }
    }
}
