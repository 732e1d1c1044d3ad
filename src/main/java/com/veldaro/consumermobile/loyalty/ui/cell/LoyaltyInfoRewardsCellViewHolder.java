/*
 * Binds the rewards summary row: it shows the point total and wires two buttons, My Rewards and
 * Get Rewards. Each tap goes through a static handle method to a private handler, which calls the
 * base onItemClicked with that button's id. The grid listener receives the same cell and position
 * for both buttons and tells the two actions apart by view id.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;

public class LoyaltyInfoRewardsCellViewHolder extends BaseViewHolder {

    private final TextView pointsTextView;
    /**
     * Typed as a plain TextView but used as a button; only its id and click listener matter here.
     */
    private final TextView myRewardsButton;
    private final VeldaroButtonNew getRewardsButton;

    public LoyaltyInfoRewardsCellViewHolder(@NonNull View itemView) {
        super(itemView);

        pointsTextView = itemView.findViewById(R.id.rewards_points);
        myRewardsButton = itemView.findViewById(R.id.rewards_my_rewards_button);
        getRewardsButton = itemView.findViewById(R.id.rewards_get_rewards_button);
    }

    /**
     * Static entry point for the My Rewards lambda; it forwards to the holder's handler, which
     * does not read the view argument.
     */
    public static void handleMyRewardsClick(LoyaltyInfoRewardsCellViewHolder holder,
                                            BaseActivity context,
                                            CommonCell data,
                                            int position,
                                            GridRecyclerViewFragment.GridViewListener listener,
                                            View ignored) {

        holder.onMyRewardsClicked(context, data, position, listener, ignored);
    }

    private void onMyRewardsClicked(BaseActivity context,
                                    CommonCell data,
                                    int position,
                                    GridRecyclerViewFragment.GridViewListener listener,
                                    View ignored) {

        // Takes the id from the field, not from the clicked view, so the reported id is the same
        // however the handler is reached.
        onItemClicked(context, data, position, myRewardsButton.getId(), listener);
    }


    /**
     * Static entry point for the Get Rewards lambda, built the same way as handleMyRewardsClick.
     */
    public static void handleGetRewardsClick(LoyaltyInfoRewardsCellViewHolder holder,
                                             BaseActivity context,
                                             CommonCell data,
                                             int position,
                                             GridRecyclerViewFragment.GridViewListener listener,
                                             View ignored) {

        holder.onGetRewardsClicked(context, data, position, listener, ignored);
    }

    private void onGetRewardsClicked(BaseActivity context,
                                     CommonCell data,
                                     int position,
                                     GridRecyclerViewFragment.GridViewListener listener,
                                     View ignored) {

        onItemClicked(context, data, position, getRewardsButton.getId(), listener);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell data, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, data, spanCount, listener);

        // Unchecked cast, so this holder must only be bound to LoyaltyInfoRewardsCell; any other
        // cell throws ClassCastException here.
        LoyaltyInfoRewardsCell rewardsCell = (LoyaltyInfoRewardsCell) data;
        // String.valueOf prints digits with no grouping, so 1500 points shows as "1500".
        pointsTextView.setText(String.valueOf(rewardsCell.getCurrentPoints()));

        // Both listeners are replaced on every bind so their captured data and position match the
        // item now shown.
        myRewardsButton.setOnClickListener(view -> handleMyRewardsClick(this, context, data, position, listener, view));
        getRewardsButton.setOnClickListener(view -> handleGetRewardsClick(this, context, data, position, listener, view));
    }
}
