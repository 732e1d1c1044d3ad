/*
 * Forwards a check state change on a compound button to one of two static handlers, picked by the
 * mode fixed at construction. Mode 0 goes to the checkable text list item handler and every other
 * value to the selectable item handler. Both handlers receive all stored fields plus the button
 * and its new checked state, so holder and cell must be the view holder and cell types the chosen
 * branch casts to.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.widget.CompoundButton;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCell;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCellViewHolder;

public final class CellCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseViewHolder holder;
    public final CommonCell cell;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public final BaseActivity activity;
    public final CommonCell extraCell;
    public final int position;
    public final int mode;

    public CellCheckedChangeListener(BaseViewHolder holder, CommonCell cell, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell extraCell, int position, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.cell = cell;
        this.listener = listener;
        this.activity = activity;
        this.extraCell = extraCell;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only exactly 0 selects the list checkable branch; any nonzero mode, negatives included,
        // goes to the selectable item handler.
        if (mode != 0) {
            SelectableItemCellViewHolder.handleCheckChanged((SelectableItemCellViewHolder) holder, (SelectableItemCell) cell, listener, activity,  extraCell, position, button, isChecked);
        } else {
            ListCheckableTextItemCellViewHolder.onCheckChanged((ListCheckableTextItemCellViewHolder) holder, (ListCheckableTextItemCell) cell, listener, activity, extraCell, position, button, isChecked);
        }
    }
}
