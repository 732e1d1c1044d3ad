/*
 * Shows the rewards tab as a three-column grid of cells: the user's purchased rewards, or an empty
 * state when there are none, followed by every reward available to buy. newInstance passes the
 * starting lists, tier and error flag through the arguments bundle. getArgumentsFromBundle reads
 * them back and also loads current points from the stored loyalty status, and getCells rebuilds
 * the cell list. The activity pushes later changes through updateRewards and updateTier, which
 * redraw only while the fragment is attached to an activity.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.FlexRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.AvailableReward;
import com.veldaro.consumermobile.loyalty.data.RedeemedReward;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableRewardsCell;
import com.veldaro.consumermobile.loyalty.ui.cell.GetMyRewardsTitleCell;
import com.veldaro.consumermobile.loyalty.ui.cell.JaggedRewardsCell;
import com.veldaro.consumermobile.loyalty.ui.cell.MyRewardsSelfSizingImageCell;
import com.veldaro.consumermobile.loyalty.ui.cell.NoMyRewardsTierCell;
import com.veldaro.consumermobile.model.UserRewards;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardsFragment extends FlexRecyclerViewFragment {
    
    private static final String EXTRA_USER_TIER = "com.veldaro.consumermobile.loyalty.GetRewardsFragment" +
            ".EXTRA_USER_TIER";
    private static final String EXTRA_AVAILABLE_REWARDS = "com.veldaro.consumermobile.loyalty.GetRewardsFragment" +
            ".EXTRA_AVAILABLE_REWARDS";
    private static final String EXTRA_ERROR = "com.veldaro.consumermobile.loyalty.GetRewardsFragment.EXTRA_ERROR";
    private static final String EXTRA_CURRENT_POINTS = "com.veldaro.consumermobile.loyalty.GetRewardsFragment" +
            ".EXTRA_CURRENT_POINTS";
    private static final String EXTRA_PURCHASED_REWARDS = "com.veldaro.consumermobile.loyalty.MyRewardsFragment" +
            ".EXTRA_PURCHASED_REWARDS";
    /**
     * Tier starts at 0 and points at -1 until the bundle, the stored loyalty status or an update
     * sets them. Points stay -1 when no loyalty status is stored.
     */
    private int userTier = 0;
    private List<AvailableReward> availableRewards = null;
    private List<RedeemedReward> redeemedRewards = null;
    private boolean error = false;
    private int currentPoints = -1;

    
    @Override
    public String getAnalyticsName() {
        return "ViewRewardz";
    }
    
    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        // newInstance adds these keys only for non-null lists. If a key is absent the list stays
        // null and getCells skips that section. A list that updateRewards set before the fragment
        // was created is newer than the bundle and is kept.
        if (availableRewards == null && bundle.containsKey(EXTRA_AVAILABLE_REWARDS)) {
            availableRewards = bundle.getParcelableArrayList(EXTRA_AVAILABLE_REWARDS);
        }
        if (bundle.containsKey(EXTRA_PURCHASED_REWARDS)) {
            redeemedRewards = bundle.getParcelableArrayList(EXTRA_PURCHASED_REWARDS);
        }
        // A missing tier or error key reads as 0 or false.
        userTier = bundle.getInt(EXTRA_USER_TIER);
        // newInstance writes no points key, so points come from the stored loyalty status.
        LoyaltyTierStatus loyalty = PreferenceObjectWriter.getLoyalty(parentActivity);
        if (loyalty != null) {
            currentPoints = loyalty.getAvailablePoints();
        }
        error = bundle.getBoolean(EXTRA_ERROR);
    }
    
    @Override
    public List<CommonCell> getCells() {
        // Stored rewards, when present, replace the purchased list from the bundle or from the
        // last updateRewards call. The grid therefore follows what RewardPurchaseWorkObserver
        // persisted.
        UserRewards rewards = PreferenceObjectWriter.getRewards(parentActivity);
        if (rewards != null)
            redeemedRewards = rewards.getPurchasedRewards();
        
        ArrayList<CommonCell> cells = new ArrayList<>();
        //empty state with no purchased rewards
        if (redeemedRewards == null || redeemedRewards.isEmpty()) {
            // The empty state cell is given the current points, which are -1 when no loyalty
            // status was found.
            cells.add(0, new NoMyRewardsTierCell(currentPoints));
            cells.add(new JaggedRewardsCell());
        }
        //add purchased rewards portion
        if (redeemedRewards != null && !redeemedRewards.isEmpty()) {
            cells.add(new GetMyRewardsTitleCell());
            for (RedeemedReward reward : redeemedRewards) {
                cells.add(new MyRewardsSelfSizingImageCell(reward, 1, getResources().getDimensionPixelSize(R.dimen
                        .component_spacing)));
            }
            // Pads the purchased section with blank cells up to a multiple of 3, so the cell count
            // fills whole rows of three. For example, 4 rewards get 2 blanks and 3 rewards get
            // none.
            int spacerCellsToAdd = redeemedRewards.size();
            while (spacerCellsToAdd % 3 != 0) {
                cells.add(new MyRewardsSelfSizingImageCell(null, 1, getResources().getDimensionPixelSize(R.dimen
                        .component_spacing)));
                spacerCellsToAdd++;
            }
            cells.add(new JaggedRewardsCell());
        }
        //add general rewards portion
        if (availableRewards != null) {
            for (AvailableReward availableReward : availableRewards) {
                // Each available reward cell is given the tier and current points along with the
                // reward.
                cells.add(new AvailableRewardsCell(availableReward, userTier, currentPoints, 1, getResources()
                        .getDimensionPixelSize(R.dimen.component_spacing)));
            }
        }
        // Building the cells also makes the list visible and calls showRefresh.
        recyclerView.setVisibility(View.VISIBLE);
        showRefresh();
        return cells;
    }
    
    @Override
    public int getMaxColSpan() {
        return 3;
    }
    
    @Override
    public HashMap<String, Integer> getMaxColSpanForCellType() {
        // Cells of type AvailableRewardsCell are capped at 2 of the 3 columns; no other type is
        // listed.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("AvailableRewardsCell", 2);
        return map;
    }
    
    @Override
    public String getRefreshButtonText() {
        return getString(R.string.common_refresh);
    }
    
    @Override
    public String getRefreshDescription() {
        return getString(R.string.rewards_empty_text);
    }
    
    @Override
    public Drawable getRefreshImage() {
        return ContextCompat.getDrawable(parentActivity, R.drawable.icon_empty_rewardz);
    }
    
    @Override
    public boolean shouldSwipeToRefresh() {
        return true;
    }
    
    public void updateRewards(List<AvailableReward> list, int points, List<RedeemedReward> redeemedRewards) {
        updateRewards(list, points, redeemedRewards, false);
    }
    
    /**
     * Redraws right away with the new tier and points and keeps both lists.
     */
    public void updateTier(int tier, int currentPoints) {
        userTier = tier;
        this.currentPoints = currentPoints;
        doCellUpdate();
    }
    
    /**
     * Replaces the points and both lists, clears the error flag and redraws. A null available list
     * makes getCells skip that section.
     */
    public void updateRewards(List<AvailableReward> list, int points, List<RedeemedReward> redeemedRewards, boolean
            showError) {
        currentPoints = points;
        availableRewards = list;
        this.redeemedRewards = redeemedRewards;
        error = false;
        doCellUpdate();
    }
    
    private void doCellUpdate() {
        // Before the fragment is attached there is no activity, and getCells needs parentActivity
        // and resources. The new values are then only stored, and they are used by the next
        // getCells.
        if (getActivity() == null) {
            return;
        }
        updateAdapter(getCells());
        showRefresh();
    }
    
    public static RewardsFragment newInstance(@Nullable List<RedeemedReward> purchasedRewards,
                                              ArrayList<AvailableReward> availableRewards,
                                              int tier, int total, boolean error) {
        Bundle bundle = new Bundle();
        if (availableRewards != null) {
            bundle.putParcelableArrayList(EXTRA_AVAILABLE_REWARDS, availableRewards);
        }
        if (purchasedRewards != null) {
            // putParcelableArrayList needs an ArrayList, so the purchased list is copied into one.
            bundle.putParcelableArrayList(EXTRA_PURCHASED_REWARDS, new ArrayList<>(purchasedRewards));
        }
        // Tier and error are always written, so reading them back does not rely on the Bundle
        // defaults.
        bundle.putInt(EXTRA_USER_TIER, tier);
        bundle.putBoolean(EXTRA_ERROR, error);
        RewardsFragment fragment = new RewardsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
