/*
 * Relays select, unselect and reselect events from one tab layout to the dual-pager activity,
 * tagging each with this listener's pager index and the tab's position.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public final class DualPagerTabListener implements TabLayout.OnTabSelectedListener {
    public final BaseDualPagerActivity activity;
    /**
     * Lets the activity tell apart events from different pagers that share the same tab handlers.
     */
    public final int pagerIndex;

    public DualPagerTabListener(BaseDualPagerActivity activity, int pagerIndex) {
        this.activity = activity;
        this.pagerIndex = pagerIndex;
    }

    @Override
    public void onTabSelected(@NonNull TabLayout.Tab tab) {
        activity.tabSelected(tab, pagerIndex, tab.getPosition());
    }

    @Override
    public void onTabUnselected(@NonNull TabLayout.Tab tab) {
        activity.tabUnselected(tab, pagerIndex, tab.getPosition());
    }

    @Override
    public void onTabReselected(@NonNull TabLayout.Tab tab) {
        activity.tabReselected(tab, pagerIndex, tab.getPosition());
    }
}
