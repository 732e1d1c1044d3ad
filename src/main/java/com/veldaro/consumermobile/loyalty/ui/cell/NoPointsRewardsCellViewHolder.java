/*
 * Sizes the no-points rewards container to the full screen width, with a height derived from a
 * fixed 480 by 472 ratio through UiUtil. The constructor finds the container once, and every
 * bindData call recomputes both dimensions after the base binding.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.UiUtil;

public class NoPointsRewardsCellViewHolder extends BaseViewHolder {

    private final FrameLayout noFeatureCell;

    public NoPointsRewardsCellViewHolder(@NonNull View view){
        super(view);
        noFeatureCell = view.findViewById(R.id.cell_no_rewards_feature_container);
    }

    @Override
    public void bindData(BaseActivity context, int listPosition, CommonCell commonCell, int itemPosition, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        super.bindData(context, listPosition, commonCell, itemPosition, gridViewListener);
        int screenWidth =  VeldaroDisplay.getScreenWidth(context);
        // The height follows the screen width on each bind, so a width change such as rotation
        // gets a new height the next time the cell is bound.
        int height = UiUtil.getHeightFromRatio(480, 472, screenWidth);
        // This writes into the container's existing layout params instead of replacing them, so
        // getLayoutParams must already be non-null when bindData runs.
        noFeatureCell.getLayoutParams().width = screenWidth;
        noFeatureCell.getLayoutParams().height = height;
    }
}
