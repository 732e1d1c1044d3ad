/*
 * Supplies the hooks of a dual-pager activity: the top-bar title, a theme value and the tab
 * structure. Once the inherited layout is built, it hides the progress dialog.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseDualPagerActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftCustomizeFragment;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftMainFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonComponentDualTabbedPager extends BaseDualPagerActivity implements
        GridRecyclerViewFragment.GridViewListener {

    /**
     * Explicit intent targeting this activity, with no extras attached.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CommonComponentDualTabbedPager.class);
    }

    @Override
    public void buildContentView(View contentView, Bundle savedInstanceState) {
        // The base content view is built first, and the progress dialog is hidden only afterwards.
        super.buildContentView(contentView, savedInstanceState);
        hideProgressDialog();
    }

    @Override
    public int getColorTheme() {
        return 0;
    }

    @Override
    public String getCustomTopBarTitle() {
        return "Dual Pager";
    }

    @Override
    public void onGridViewItemSelected(Context context, CommonCell cell, int position, int viewId) {

    }

    @Override
    public void onGridViewRefreshRequested() {

    }

    @Override
    public List<DualTabPagerItem> getTabItems() {
        // The result holds two outer tabs in insertion order: "Account" with an empty inner list
        // and "Gift" with three inner entries.
        List<DualTabPagerItem> tabItems = new ArrayList<>();
        List<BaseTabItem> tab1Items = new ArrayList<>();
        List<BaseTabItem> tab2Items = new ArrayList<>();

        // Each entry calls newInstance itself, so the second and third entries get separate
        // SendAGiftCustomizeFragment objects.
        tab2Items.add(new BaseTabItem("SendGift1", SendAGiftMainFragment.newInstance(), null, null));
        tab2Items.add(new BaseTabItem("SendGift2", SendAGiftCustomizeFragment.newInstance(),
                null, null));
        tab2Items.add(new BaseTabItem("SendGift3", SendAGiftCustomizeFragment.newInstance(),
                null, null));

        tabItems.add(new DualTabPagerItem("Account", tab1Items, null));
        tabItems.add(new DualTabPagerItem("Gift", tab2Items, null));
        return tabItems;
    }}
