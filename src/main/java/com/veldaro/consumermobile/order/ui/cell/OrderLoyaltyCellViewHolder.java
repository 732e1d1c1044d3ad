/*
 * Shows the points earned for an order. It sets a fixed loyalty label and a points line built by
 * formatting the get_rewards_point_text string with the order's points. A wrong cell type only
 * logs an error and leaves both views as they were.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.Loggable;

public class OrderLoyaltyCellViewHolder extends BaseViewHolder {

    private final TextView loyaltyText;
    private final TextView points;

    public OrderLoyaltyCellViewHolder(@NonNull View itemView) {
        super(itemView);
        loyaltyText = itemView.findViewById(R.id.cell_loyalty_points_text);
        points = itemView.findViewById(R.id.cell_loyalty_points_earned);
    }

    @Override
    public void bindData(BaseActivity baseActivity, int position, CommonCell cell, int currentSectionId, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(baseActivity, position, cell, currentSectionId, listener);
        if (cell instanceof OrderLoyaltyCell) {
            OrderLoyaltyCell loyaltyCell = (OrderLoyaltyCell) cell;
            // Points are turned into a string before formatting, so the format string needs a
            // %s-style slot. For example, 120 points fills that slot with "120". A null order
            // throws here.
            Object[] args = {String.valueOf(loyaltyCell.getOrder().getPointsEarned())};
            // The label comes straight from a resource id and does not depend on the cell.
            loyaltyText.setText(R.string.cell_loyalty_loyalty_text);
            // The array is passed as String.format's varargs, and formatting uses the default
            // locale.
            points.setText(String.format(baseActivity.getString(R.string.get_rewards_point_text), args));

        } else {
            Loggable.log(Log.ERROR, "Wrong cell to order loyalty cell", TAG);
        }
    }
}
