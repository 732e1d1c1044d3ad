/*
 * Builds the fixed list of menu entries for the common components screen, one text cell per demo
 * plus a version cell at the end. Each entry's text is the key that CommonComponentsActivity
 * matches when a cell is tapped, so the wording here and there must agree. The list is rebuilt
 * from scratch on each getCells call. A feature flag update rebuilds it and hands it to the
 * adapter.
 */
package com.veldaro.consumermobile.common.ui.debug;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.SimpleListItemCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.more.MoreVersionCell;

import java.util.ArrayList;
import java.util.List;

public class CommonComponentsListFragment extends GridRecyclerViewFragment {

    /**
     * Attaches an empty arguments bundle, so getArguments returns a bundle rather than null even
     * though no values are passed.
     */
    public static CommonComponentsListFragment newInstance() {
        Bundle bundle = new Bundle();
        CommonComponentsListFragment commonComponentsListFragment = new CommonComponentsListFragment();
        commonComponentsListFragment.setArguments(bundle);
        return commonComponentsListFragment;
    }

    @Override
    public String getAnalyticsName() {
        return "Common Components";
    }

    /**
     * Returns the inherited cells field after filling it, so the returned list and the field are
     * the same object.
     */
    @Override
    public List<CommonCell> getCells() {
        // Replaces the inherited cells field with a new list each time, so repeated calls never
        // append duplicates to an earlier list.
        cells = new ArrayList<>();

        // Every text cell takes the small_margin dimension in pixels as its second argument;
        // getResources needs the fragment to be attached to a context when this runs.
        SimpleListItemCell cellChargeNPay = new SimpleListItemCell("Charge N Pay",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        // Cells go into the list in the order added here, starting with the Charge N Pay entries
        // and ending with the version cell.
        cells.add(cellChargeNPay);

        // This text and the next one select different stored-session setups in the host activity
        // before the same details screen opens.
        SimpleListItemCell cellChargeNPayNoSession = new SimpleListItemCell("Charge N Pay Details - No Session",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellChargeNPayNoSession);

        SimpleListItemCell cellChargeNPayActiveSession = new SimpleListItemCell("Charge N Pay Details - Active Session",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellChargeNPayActiveSession);

        SimpleListItemCell cellEvLandingPage = new SimpleListItemCell("EV Landing Page",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellEvLandingPage);

        SimpleListItemCell cellSecondaryTab = new SimpleListItemCell("Secondary Tab",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellSecondaryTab);

        SimpleListItemCell cellShimmerComponents = new SimpleListItemCell("Shimmer Components",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellShimmerComponents);

        SimpleListItemCell cellDualPager = new SimpleListItemCell("Dual Pager",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellDualPager);

        SimpleListItemCell cellFonts = new SimpleListItemCell("Fonts",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellFonts);

        SimpleListItemCell cellButtons = new SimpleListItemCell("Buttons",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellButtons);

        SimpleListItemCell cellTextFields = new SimpleListItemCell("Text Fields",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellTextFields);

        SimpleListItemCell cellLumins = new SimpleListItemCell("Lumins",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellLumins);

        SimpleListItemCell cellTags = new SimpleListItemCell("Tags",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellTags);

        SimpleListItemCell cellAlerts = new SimpleListItemCell("Alerts",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellAlerts);

        SimpleListItemCell cellCardComponents = new SimpleListItemCell("Card Components",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellCardComponents);

        SimpleListItemCell cellActionCardComponents = new SimpleListItemCell("Action Card Components",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellActionCardComponents);

        SimpleListItemCell cellFuelCards = new SimpleListItemCell("Fuel Cards",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellFuelCards);

        SimpleListItemCell cellMainPromoGroup = new SimpleListItemCell("Main Promo Group",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellMainPromoGroup);

        // "Stepper Component" opens StepperActivity, whose prev and next buttons move the stepper.
        SimpleListItemCell cellStepperComponent = new SimpleListItemCell("Stepper Component",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellStepperComponent);

        SimpleListItemCell cellSectionBars = new SimpleListItemCell("Section Bars",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellSectionBars);

        SimpleListItemCell cellFeatureSlider = new SimpleListItemCell("Feature Slider",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellFeatureSlider);

        // "Amount Selector" opens AmountSelectorActivity, which shows the selector with amounts 5,
        // 10 and 150.
        SimpleListItemCell cellAmountSelector = new SimpleListItemCell("Amount Selector",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellAmountSelector);

        SimpleListItemCell cellPrimaryHeaderComponent = new SimpleListItemCell("Primary Header Component",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellPrimaryHeaderComponent);

        SimpleListItemCell cellStoreModeDrawerComponent = new SimpleListItemCell("Store Mode Drawer Component",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellStoreModeDrawerComponent);

        SimpleListItemCell cellPunchCardOffers = new SimpleListItemCell("Punch Card Offers",
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        cells.add(cellPunchCardOffers);

        // The version cell is not a SimpleListItemCell, so the host's tap handler ignores it.
        MoreVersionCell cellMoreVersion = new MoreVersionCell();
        cells.add(cellMoreVersion);

        return cells;
    }

    @Override
    public int getMaxColSpan() {
        return 2;
    }

    @Override
    public void onFeatureFlagUpdate() {
        super.onFeatureFlagUpdate();
        // Rebuilds the whole list through getCells and passes it to updateAdapter, after the base
        // class has run its own flag handling.
        updateAdapter(getCells());
    }
}
