/*
 * Sends a click on an item cell to one of two static dispatchers in CommonItemCellViewHolder,
 * chosen by the mode given at construction. Mode 0 dispatches a remove click and any other value a
 * quantity click, each with the stored listener, activity, cell and position plus the clicked
 * view.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public final class ItemCellClickListener implements android.view.View.OnClickListener {
    public final CommonItemCell cell;
    public final BaseActivity activity;
    public final int position;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public final int mode;

    /**
     * mode 0 means remove.
     */
    public ItemCellClickListener(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonItemCell cell,
                                 int position, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.activity = activity;
        this.cell = cell;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Only case 0 is named, so every other mode, negatives included, takes the quantity path.
        switch(mode) {
            case 0:
                CommonItemCellViewHolder.dispatchRemoveClick(listener, activity,  cell, position, view);
                break;
            default:
                CommonItemCellViewHolder.dispatchQuantityClick(listener, activity, cell, position, view);
                break;
        }
    }
}
