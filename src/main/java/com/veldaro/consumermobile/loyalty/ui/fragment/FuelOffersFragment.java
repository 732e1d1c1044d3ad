/*
 * Shows a loyalty member's fuel points, their fuel savings, an optional expiry note, a savings
 * history and a grid of rewards that can be bought with points, plus a promo image sized to the
 * screen width. The FuelRewards data arrives as a Parcelable in the arguments bundle and can later
 * be replaced through updateInfo. Each replacement redraws everything through updateDisplay. Every
 * user action (swipe or button refresh, buying a reward, spending all points, getting the card) is
 * forwarded to the host activity through FuelOffersFragmentInterface. Purchases are switched off
 * until a stored lock time read from preferences has passed.
 */
package com.veldaro.consumermobile.loyalty.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.FuelRewardsLayout;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.FuelRewardItem;
import com.veldaro.consumermobile.model.FuelRewards;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FuelOffersFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes the rewards under and getArgumentsFromBundle reads them
     * back from, so the two must use this same constant.
     */
    private static final String EXTRA_FUEL_REWARDS =
            "com.veldaro.consumermobile.loyalty.ui.fragment.FuelOffersFragment.EXTRA_FUEL_REWARDS";

    private TextView pointsAvailable;
    private LinearLayoutCompat rewardsContainer;
    private TextView savingsAmount;
    private TextView savingsExpire;
    private LinearLayoutCompat savingsItemContainer;
    private TextView savingsHistoryTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private VeldaroButtonNew spendAllPoints;
    private VeldaroButtonNew refreshButton;
    private VeldaroButton getTheCard;
    /**
     * Holds the reward cells from the latest build. It is cleared together with rewardsContainer's
     * children on each rebuild, so it always matches the cells on screen.
     */
    private final List<FuelRewardsLayout> fuelRewardsLayouts = new ArrayList<>();
    private ImageView visaImage;
    private FuelRewards fuelRewards;
    /**
     * The host activity, cast from the attach context in onAttach. Every click and refresh in this
     * fragment is delegated to it.
     */
    private FuelOffersFragmentInterface listener;
    private ConstraintLayout fuelRewardsRefresh;
    private ConstraintLayout fuelRewardsContainer;

    /**
     * Creates a view component for each purchase opportunity the user can get with their
     * fuel points and arranges them in rows of up to two cells.
     */
    private void buildFuelRewardItemCells() {
        // When this list is null the whole method does nothing, so cells from an earlier build
        // stay on screen.
        List<FuelRewardItem> fuelRewardItems =
                fuelRewards.getFuelRewardsItems(parentActivity);

        if (fuelRewardItems != null) {
            // Both the list and the container are emptied before rebuilding, so repeated
            // updateDisplay calls do not stack duplicate rows.
            fuelRewardsLayouts.clear();
            rewardsContainer.removeAllViews();

            int marginFuelRewards = parentActivity.getResources()
                    .getDimensionPixelSize(R.dimen.component_spacing);

            List<LinearLayoutCompat> rewardLinearLayouts = new ArrayList<>();
            LinearLayoutCompat.LayoutParams layoutParams =
                    new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each cell has MATCH_PARENT width and weight 1, so the cells in one row split the
            // row's width evenly.
            layoutParams.weight = 1;

            // Horizontal row layout that holds the reward cells
            LinearLayoutCompat currentRowLinearLayouts = new LinearLayoutCompat(parentActivity);
            LinearLayoutCompat.LayoutParams rowParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A single rowParams instance is reused for every row. It gives each row a bottom
            // margin of component_spacing.
            rowParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.component_spacing));

            currentRowLinearLayouts.setLayoutParams(rowParams);

            // Evaluate all the available rewards:
            for (int i = 0; i < fuelRewardItems.size(); i++) {
                FuelRewardItem item = fuelRewardItems.get(i);

                // A cell is enabled only when the user can afford it and purchases are not locked;
                // see shouldFuelRewardBeEnabled.
                boolean shouldBeEnabled = shouldFuelRewardBeEnabled(item);

                FuelRewardsLayout fuelRewardsLayout =
                        new FuelRewardsLayout(parentActivity, item.getTitle(),
                                item.getDescription(), item.getButtonText(),
                                shouldBeEnabled);
                fuelRewardsLayout.setTag(item);
                fuelRewardsLayouts.add(fuelRewardsLayout);
                // Each cell gets its own copy of the params, so the margins set below on this cell
                // do not change the cells added before it.
                layoutParams = new LinearLayoutCompat.LayoutParams(layoutParams);
                fuelRewardsLayout.setLayoutParams(layoutParams);
                // A tap sends the item's cost, title and multiplier with spendAll false, the same
                // call that onFuelRewardItemClick makes.
                fuelRewardsLayout.setOnClickListener(v -> listener.showSpendPointsDialog(item.getPointCost(), item.getTitle(), item.getMultiplier(), false));

                // Indices 0 and 1 fill the first row, and after that each odd index closes a row,
                // so 5 items give rows [0,1], [2,3], [4]. Index 0 and every odd index get a right
                // margin, and the even indices after 0 get a left margin.
                if (i == 0) {
                    layoutParams.setMargins(0, 0, marginFuelRewards, 0);
                    // Add this reward layout to the current row
                    currentRowLinearLayouts.addView(fuelRewardsLayout);
                } else if (i % 2 == 0) {
                    layoutParams.setMargins(marginFuelRewards, 0, 0, 0);
                    // Add this reward layout to the current row
                    currentRowLinearLayouts.addView(fuelRewardsLayout);
                } else {
                    // An odd index is the second cell of its row, so the row is full: it is stored
                    // and a fresh empty row with the shared rowParams is started.
                    layoutParams.setMargins(0, 0, marginFuelRewards, 0);
                    // Add this reward layout to the current row
                    currentRowLinearLayouts.addView(fuelRewardsLayout);
                    //Add row to the row list
                    rewardLinearLayouts.add(currentRowLinearLayouts);

                    //prepare the next row, also adding margin on the bottom.
                    currentRowLinearLayouts = new LinearLayoutCompat(parentActivity);
                    currentRowLinearLayouts.setLayoutParams(rowParams);
                }
                // If we're at the end and haven't added to the row list, add up leftover to the list
                if (i + 1 >= fuelRewardItems.size() && currentRowLinearLayouts.getChildCount() > 0) {
                    rewardLinearLayouts.add(currentRowLinearLayouts);
                }
            }

            //add the list back to our purchase row container
            for (LinearLayoutCompat row : rewardLinearLayouts) {
                rewardsContainer.addView(row);
            }
        }
    }

    /**
     * The rewards travel as a Parcelable in the arguments bundle rather than through a field, so
     * the framework can restore them when it recreates the fragment.
     */
    public static FuelOffersFragment newInstance(FuelRewards rewards) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_FUEL_REWARDS, rewards);

        FuelOffersFragment fuelOffersFragment = new FuelOffersFragment();
        fuelOffersFragment.setArguments(bundle);
        return fuelOffersFragment;
    }

    private void setSavingsAmount() {
        savingsAmount.setText(fuelRewards.getTotalFuelSavings());
    }

    private void setSavingsHistory() {
        // History is shown only when the list is non-null and non-empty; the old rows are removed
        // first, then one inflated row is added per string.
        if ((fuelRewards.getSavingsHistoryItems() != null) &&
                !fuelRewards.getSavingsHistoryItems().isEmpty()) {
            savingsItemContainer.removeAllViews();
            for (String fuelSavingsItem : fuelRewards.getSavingsHistoryItems()) {
                savingsHistoryTitle.setVisibility(View.VISIBLE);
                savingsItemContainer.setVisibility(View.VISIBLE);
                // Add the rewards to the view
                ConstraintLayout fuelSavingsLayout =
                        (ConstraintLayout) LayoutInflater.from(parentActivity)
                                .inflate(R.layout.fuel_savings_item_text_view,
                                        savingsItemContainer, false);
                TextView savingsTextView = fuelSavingsLayout.findViewById(R.id.fuel_savings_text);
                savingsTextView.setText(fuelSavingsItem);
                savingsItemContainer.addView(fuelSavingsLayout);
            }
        } else {
            // With no history, the title leaves the layout (GONE) but the container only turns
            // INVISIBLE, so it keeps its space and any rows it held before.
            savingsHistoryTitle.setVisibility(View.GONE);
            savingsItemContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void setSpendAllButton() {
        if (fuelRewards != null) {
            String spendDollars = fuelRewards.getSpendAllPointsDollarAmount();
            boolean purchasesEnabled = shouldPurchasesBeEnabled();

            // Spend-all is offered only when a dollar amount exists and the point total reaches
            // the minimum. Even then, the button is enabled only while purchases are not locked.
            if ((spendDollars != null) && (fuelRewards.getTotalPoints() >= fuelRewards.getMinimumPoints())
            ) {
                spendAllPoints.setEnabled(purchasesEnabled);
            } else {
                // In the fallback case the label shows zero formatted as currency and the button
                // is disabled, whatever the lock state.
                spendDollars = NumberFormatUtil.formatCurrency(Integer.valueOf(0));
                spendAllPoints.setEnabled(false);
            }

            spendAllPoints.setText(String.format(Locale.getDefault(),
                    getString(R.string.fuel_spend_all_points), spendDollars));
        }
    }

    private void setTotalPoints() {
        // "0" is shown while no rewards are loaded; otherwise the total passes through
        // NumberFormatUtil before filling the fuel_ptz_available string.
        String prettyPointTotal = "0";
        if (fuelRewards != null) {
            prettyPointTotal = NumberFormatUtil.formatNumberWithCommas(fuelRewards.getTotalPoints());
        }
        pointsAvailable.setText(String.format(Locale.getDefault(),
                getString(R.string.fuel_ptz_available), prettyPointTotal));
    }

    private boolean shouldFuelRewardBeEnabled(FuelRewardItem item) {
        // For example, with 150 points a 100-point item is enabled if purchases are not locked,
        // and a 200-point item is always disabled.
        return
                (fuelRewards != null)
                        &&
                (fuelRewards.getTotalPoints() >= item.getPointCost())
                        &&
                shouldPurchasesBeEnabled();
    }

    private boolean shouldPurchasesBeEnabled() {
        OffsetDateTime offsetDateTime = PreferenceObjectWriter.getFuelRewardsDisabledUntiltime(getActivity());
        // No stored time means purchases are allowed. Otherwise they stay off until the current
        // time is strictly after the stored one, so at exactly that instant they are still locked.
        if (offsetDateTime != null) {
            return OffsetDateTime.now().isAfter(offsetDateTime);
        }

        return true;
    }

    @Override
    public String getAnalyticsName() {
        return "ViewFuelOffers";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        fuelRewards = bundle.getParcelable(EXTRA_FUEL_REWARDS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement
        // FuelOffersFragmentInterface.
        listener = (FuelOffersFragmentInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_fuel_rewards, container, false);

        spendAllPoints = v.findViewById(R.id.fuel_spend_all_points_button);
        getTheCard = v.findViewById(R.id.fuel_visa_button);
        pointsAvailable = v.findViewById(R.id.fuel_total_points_message);
        rewardsContainer = v.findViewById(R.id.fuel_buy_rewards_container);
        savingsAmount = v.findViewById(R.id.fuel_total_savings_amount);
        savingsExpire = v.findViewById(R.id.fuel_rewards_expiration);
        savingsItemContainer = v.findViewById(R.id.fuel_savings_bullet_container);
        savingsHistoryTitle = v.findViewById(R.id.fuel_savings_history_title);
        swipeRefreshLayout = v.findViewById(R.id.fuel_swipe_refresh);
        visaImage = v.findViewById(R.id.fuel_visa_image);
        fuelRewardsRefresh = v.findViewById(R.id.fragment_recyclerview_refresh_centered_container);
        fuelRewardsContainer = v.findViewById(R.id.fuel_rewards_container);

        refreshButton = v.findViewById(R.id.fragment_recyclerview_refresh_button);

        // Runs only after every view field is bound, because updateDisplay and its helpers write
        // to them directly.
        updateDisplay();

        refreshButton.setOnClickListener(vLambda -> listener.refreshFuel());

        getTheCard.setOnClickListener(vLambda -> listener.getTheCard());

        // The swipe gesture and the refresh button both ask the host to reload. The spinner is
        // turned off again by the stopButtonProgress call at the end of updateDisplay.
        swipeRefreshLayout.setOnRefreshListener(() -> listener.refreshFuel());

        return v;
    }

    public void stopButtonProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void updateDisplay() {
        if (fuelRewards != null) {
            // With data present, the refresh placeholder is hidden and every section is filled in.
            // With null data, only the placeholder is shown.
            fuelRewardsRefresh.setVisibility(View.GONE);
            fuelRewardsContainer.setVisibility(View.VISIBLE);

            setTotalPoints();
            setSpendAllButton();
            setSavingsAmount();
            if (fuelRewards.getExpiryText() != null) {
                savingsExpire.setVisibility(View.VISIBLE);
                savingsExpire.setText(fuelRewards.getExpiryText());
            } else {
                savingsExpire.setVisibility(View.GONE);
            }
            buildFuelRewardItemCells();


            // Target width is the screen width minus small_margin on both sides; for example, a
            // 1080px screen with a 16px margin gives 1048px.
            int screenWidth = VeldaroDisplay.getScreenWidth(parentActivity) - (getResources().getDimensionPixelSize(R.dimen.small_margin)) * 2;
            Drawable visaDrawable = ContextCompat.getDrawable(parentActivity, R.drawable.promo_veldaro_visa);
            visaImage.getLayoutParams().width = screenWidth;
            // The height comes from UiUtil.getHeightFromRatio, using the drawable's intrinsic
            // width and height together with the target width.
            visaImage.getLayoutParams().height = UiUtil.getHeightFromRatio(visaDrawable.getIntrinsicWidth(), visaDrawable.getIntrinsicHeight(), screenWidth);

            setSavingsHistory();

            // The listener is set again on every update, replacing the previous one. It reads the
            // fuelRewards field at click time, so it always uses the latest data.
            spendAllPoints.setOnClickListener(vLambda -> listener.showSpendPointsDialog(fuelRewards.getSpendAllPoints(), fuelRewards.getSpendAllAmount(), fuelRewards.getSpendAllMultiplier(), true));
        } else {
            fuelRewardsRefresh.setVisibility(View.VISIBLE);
            fuelRewardsContainer.setVisibility(View.GONE);
        }

        // Runs in both branches, so a pending swipe refresh ends whenever any update arrives, even
        // an empty one.
        stopButtonProgress();
    }

    public void updateInfo(FuelRewards rewards) {
        // Redraws when nothing is loaded yet or the new rewards differ by equals; an equal object
        // is ignored. Like updateDisplay, it expects onCreateView to have bound the views already.
        if (fuelRewards == null || !fuelRewards.equals(rewards)) {
            fuelRewards = rewards;
            updateDisplay();
        }
    }

    public interface FuelOffersFragmentInterface {

        void refreshFuel();

        void showSpendPointsDialog(int pointsToSpend, String price, int multiplier, boolean spendAll);

        void getTheCard();

    }

    /**
     * Refresh entry for the shared refresh adapter: asks the host to reload fuel rewards, as the
     * swipe gesture does.
     */
    public static void refreshOffers(FuelOffersFragment fragment) {
        // Same action as a swipe refresh. It needs the fragment to be attached so that listener is
        // set.
        fragment.listener.refreshFuel();
    }

    /** Click entry for the shared click dispatcher: offers the tapped fuel reward for points. */
    public static void onFuelRewardItemClick(FuelOffersFragment fragment, FuelRewardItem item, View view) {
        // The view argument is not used; the call matches the click handler set on each reward
        // cell.
        fragment.listener.showSpendPointsDialog(item.getPointCost(), item.getTitle(), item.getMultiplier(), false);
    }
}
