/*
 * Forwards tab select, unselect and reselect events to the tabbed-pager activity, passing the
 * activity's own tab entry at the tab's position along with that position.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerTabListener implements TabLayout.OnTabSelectedListener {
    public final BaseTabbedPagerActivity activity;

    public TabbedPagerTabListener(@NonNull BaseTabbedPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(@NonNull TabLayout.Tab tab) {
        // Relies on activity.tabs having an entry at every layout position, in the same order as
        // the tabs in the layout.
        activity.tabSelected(activity.tabs.get(tab.getPosition()), tab.getPosition());
    }

    @Override
    public void onTabUnselected(@NonNull TabLayout.Tab tab) {
        activity.tabUnselected(activity.tabs.get(tab.getPosition()), tab.getPosition());
    }

    @Override
    public void onTabReselected(@NonNull TabLayout.Tab tab) {
        activity.tabReselected(activity.tabs.get(tab.getPosition()), tab.getPosition());
    }
}
