/*
 * Binds the EV home cell's two buttons. Each bind gives each button a HomeEVClickListener that
 * carries this holder, the grid listener, the activity, the cell, the position and a button index,
 * 0 for find and 1 for rewards. The listener forwards to the static handlers below, which report
 * the selection to the grid listener.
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
import home.listeners.HomeEVClickListener;

public class HomeEVCellViewHolder extends BaseViewHolder {

    /**
     * Looked up once in the constructor; the static handlers read these fields to get the view ids
     * they report.
     */
    private ExperienceHomeScreenButton findEV;
    private ExperienceHomeScreenButton viewEVRewards;

    public HomeEVCellViewHolder(@NonNull View itemView) {
        super(itemView);

        findEV = itemView.findViewById(R.id.home_ev_find_stores_button);
        viewEVRewards = itemView.findViewById(R.id.home_ev_rewards_button);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int cols, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cell, cols, listener);

        // Listeners are replaced on every bind so the listeners capture this binding's cell and
        // position, not those of a recycled one.
        findEV.setOnClickListener(new HomeEVClickListener(this, listener, activity, cell, position, 0));
        viewEVRewards.setOnClickListener(new HomeEVClickListener(this, listener, activity, cell, position, 1));
    }

    // Handlers that HomeEVClickListener forwards to; each reports the tapped button's id.
    public static void onFindEVClick(HomeEVCellViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell cell, int position, View view) {
        // Both buttons share the same cell and position, so the view id is what tells the grid
        // listener which one was tapped.
        listener.onGridViewItemSelected(activity, cell, position, holder.findEV.getId());
    }

    public static void onViewEVRewardsClick(HomeEVCellViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell cell, int position, View view) {
        listener.onGridViewItemSelected(activity, cell, position, holder.viewEVRewards.getId());
    }
}
