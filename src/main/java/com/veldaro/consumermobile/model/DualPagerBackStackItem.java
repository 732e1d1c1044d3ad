/*
 * Mutable pair of a button index and a tab index, both starting at zero, whose setters accept any
 * int without range checks.
 */
package com.veldaro.consumermobile.model;

public class DualPagerBackStackItem {
    private int buttonIndex;
    private int tabIndex;

    public DualPagerBackStackItem() {
        buttonIndex = 0;
        tabIndex = 0;
    }

    public int getButtonIndex() {
        return buttonIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setButtonIndex(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
