/*
 * Shows an item cell the way BaseItemCellViewHolder does, but hides the price and the specials
 * badge once the base bind has run.
 */
package com.veldaro.consumermobile.help.ui.cells;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseItemCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class ItemDisplayCellViewHolder extends BaseItemCellViewHolder {

    public ItemDisplayCellViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(@NonNull BaseActivity parentActivity, int position, CommonCell cell, int targetId, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(parentActivity, position, cell, targetId, listener);
        // Runs after super.bindData so the hiding is applied last and overrides whatever
        // visibility the base bind set for these views.
        getItemPriceView().setVisibility(View.GONE);
        getSpecialsBadge().setVisibility(View.GONE);
    }
}
