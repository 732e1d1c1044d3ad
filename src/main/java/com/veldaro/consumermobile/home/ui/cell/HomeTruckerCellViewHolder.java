/*
 * Binds the trucker home cell's three buttons. On each bind every button gets a
 * HomeTruckerClickListener that carries this holder, the grid listener, the activity, the cell,
 * the position and an index: 0 for find diesel, 1 for fuel prices and 2 for rewards. The listener
 * forwards to one of the static handlers below. Each handler calls onGridViewItemSelected with the
 * same cell and position, so only the reported view id differs between the three buttons.
 */
package com.veldaro.consumermobile.home.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.ExperienceHomeScreenButton;
import home.listeners.HomeTruckerClickListener;

public class HomeTruckerCellViewHolder extends BaseViewHolder {
    /**
     * These fields are set in the constructor and are read by the static handlers through the
     * holder reference, not through the tapped view parameter.
     */
    private ExperienceHomeScreenButton findDiesel;
    private ExperienceHomeScreenButton viewDieselRewards;
    private ExperienceHomeScreenButton checkFuel;

    public HomeTruckerCellViewHolder(@NonNull View itemView) {
        super(itemView);
        findDiesel = itemView.findViewById(R.id.home_trucker_find_stores_button);
        checkFuel = itemView.findViewById(R.id.home_trucker_fuel_prices_button);
        viewDieselRewards = itemView.findViewById(R.id.home_trucker_rewards_button);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int cols, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cell, cols, listener);
        // Listeners are reassigned on each bind because they capture position and cell. A
        // recycled holder would otherwise report the old row.
        findDiesel.setOnClickListener(new HomeTruckerClickListener(this, listener, activity, cell, position, 0));
        checkFuel.setOnClickListener(new HomeTruckerClickListener(this, listener, activity, cell, position, 1));
        viewDieselRewards.setOnClickListener(new HomeTruckerClickListener(this, listener, activity, cell, position, 2));
    }

    // Handlers that HomeTruckerClickListener forwards to; each reports the tapped button's id.
    public static void onFindDieselClick(HomeTruckerCellViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell cell, int position, View view) {
        // The handlers ignore their view argument and take the id from the holder's field, which
        // is the same button view.
        listener.onGridViewItemSelected(activity, cell, position, holder.findDiesel.getId());
    }

    public static void onCheckFuelClick(HomeTruckerCellViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell cell, int position, View view) {
        listener.onGridViewItemSelected(activity, cell, position, holder.checkFuel.getId());
    }

    public static void onViewDieselRewardsClick(HomeTruckerCellViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell cell, int position, View view) {
        listener.onGridViewItemSelected(activity, cell, position, holder.viewDieselRewards.getId());
    }
}
