/*
 * Serves one fragment page per BaseTabItem to a ViewPager, taking each page's fragment and tab
 * title from the item at the same index, so the order of the tab list is the page order.
 */
package com.veldaro.consumermobile.common.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veldaro.consumermobile.common.ui.view.BaseTabItem;

import java.util.List;

public class BasePagerTabAdapter extends FragmentStatePagerAdapter {
    private final List<BaseTabItem> tabItems;

    public BasePagerTabAdapter(FragmentManager fm, List<BaseTabItem> tabItems) {
        // With this behavior only the page on screen reaches the resumed state; off-screen pages
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabItems = tabItems;
    }

    @Override
    public int getCount() {
        return tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment stored on the tab item instead of building a new one.
        return tabItems.get(position).getBaseFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getTabText();
    }
}
