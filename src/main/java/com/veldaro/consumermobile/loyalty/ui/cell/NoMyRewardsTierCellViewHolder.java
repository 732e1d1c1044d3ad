/*
 * Shows the "no tier rewards" message in a grid cell, choosing between two strings based on the
 * point balance of the bound NoMyRewardsTierCell. The constructor looks up the text view once, and
 * bindData runs the base binding before filling it in.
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

public class NoMyRewardsTierCellViewHolder extends BaseViewHolder {
    private TextView currentPointsText;

    public NoMyRewardsTierCellViewHolder(@NonNull View itemView) {
        super(itemView);
        currentPointsText = itemView.findViewById(R.id.cell_no_my_reward_text);
    }

    @Override
    public void bindData(BaseActivity context, int listPosition, CommonCell commonCell, int itemPosition, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        super.bindData(context, listPosition, commonCell, itemPosition, gridViewListener);

        // The cast throws ClassCastException if the adapter binds any other cell type to this
        // holder.
        NoMyRewardsTierCell noMyRewardsTierCell = (NoMyRewardsTierCell) commonCell;
        int currentPoints = noMyRewardsTierCell.getPoints();
        // Zero and negative balances both get the fixed no-points text. For example, 150 points
        // fills the format string with 150, while 0 or -5 shows loyalty_no_rewards_no_points_info.
        if (currentPoints > 0) {
            currentPointsText.setText(context.getString(R.string.loyalty_no_rewards_info, noMyRewardsTierCell.getPoints()));
        } else {
            currentPointsText.setText(context.getString(R.string.loyalty_no_rewards_no_points_info));
        }

    }

}
