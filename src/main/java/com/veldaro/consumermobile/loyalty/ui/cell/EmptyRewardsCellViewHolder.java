/*
 * View holder for the empty rewards cell. It adds no binding of its own, so bindData only runs the
 * base class's work.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class EmptyRewardsCellViewHolder extends BaseViewHolder {
    /**
     * Never assigned in the shown code, so it stays null.
     */
    private FrameLayout noFeatureCell;

    public EmptyRewardsCellViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int itemCount, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        super.bindData(activity, position, cell, itemCount, gridViewListener);
    }
}
