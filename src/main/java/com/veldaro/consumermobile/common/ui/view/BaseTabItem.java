/*
 * Holds one tab's label, icon and fragment, plus an optional callback that refreshes that
 * fragment. All fields are mutable through setters. refresh passes whichever fragment is current
 * at call time, so a fragment swapped in with setBaseFragment is the one that gets refreshed.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.graphics.drawable.Drawable;

import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;

public class BaseTabItem {
    private BaseFragment baseFragment;
    private BaseTabFragmentInterface baseTabFragmentInterface;
    private String tabText;
    private Drawable tabDrawable;

    public BaseTabItem(String tabText, BaseFragment baseFragment, Drawable tabDrawable, BaseTabFragmentInterface baseTabFragmentInterface) {
        this.tabText = tabText;
        this.tabDrawable = tabDrawable;
        this.baseFragment = baseFragment;
        this.baseTabFragmentInterface = baseTabFragmentInterface;
    }

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }

    public Drawable getTabDrawable() {
        return tabDrawable;
    }

    public String getTabText() {
        return tabText;
    }

    /**
     * Does nothing when no callback was supplied; the fragment handed to the callback may itself
     * be null.
     */
    public void refresh() {
        if (baseTabFragmentInterface != null) {
            baseTabFragmentInterface.refreshFragment(baseFragment);
        }
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public void setTabDrawable(Drawable tabDrawable) {
        this.tabDrawable = tabDrawable;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    /**
     * Implemented by whoever owns the tab and knows how to reload its fragment.
     */
    public interface BaseTabFragmentInterface {
        void refreshFragment(BaseFragment baseFragment);
    }
}
