package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCell;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCellViewHolder;

/**
 * Each constructor fixes mode to match the holder and cell types it accepts, and onClick relies on
 * that to cast them back.
 */
public final class CellClickListener implements android.view.View.OnClickListener {
    public final BaseViewHolder holder;
    public final CommonCell cell;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public final BaseActivity activity;
    public final int position;
    public final CommonCell extraCell;
    public final int mode;

    /**
     * Mode 0: order expand button. centralHolder is the position and controller is the extra
     * OrderCell.
     */
    public CellClickListener(OrderCellViewHolder context, OrderCell context2, BaseActivity context3, GridRecyclerViewFragment.GridViewListener self, OrderCell controller, int centralHolder) {
        this.mode = 0;
        this.holder = context;
        this.cell = context2;
        this.activity = context3;
        this.listener = self;
        this.extraCell = controller;
        this.position = centralHolder;
    }

    @Override
    public final void onClick(View view) {
        // 0 is order expand and 1 is store filter. Any other value, which only the mode-2
        // constructor sets, is the selectable item.
        if (mode != 0) {
            if (this.mode != 1) {
                SelectableItemCellViewHolder.handleItemClick((SelectableItemCellViewHolder) holder, (SelectableItemCell) cell, listener, activity,  extraCell, position, view);
            } else {
                // Only the mode-1 constructor sets this mode, and it accepts only a
                // StoreFilterCell as extraCell, so this cast holds.
                StoreFilterCellViewHolder.handleCheckClick((StoreFilterCellViewHolder) holder, (StoreFilterCell) cell, activity, (StoreFilterCell) extraCell, position, listener, view);
            }
        } else {
            OrderCellViewHolder.onExpandButtonClick((OrderCellViewHolder) holder, (OrderCell) cell, activity, listener, (OrderCell) extraCell, position, view);
        }
    }

    /**
     * Mode 1. Here the position comes before the listener, unlike the other constructors.
     */
    public CellClickListener(StoreFilterCellViewHolder central, StoreFilterCell centralHolder, BaseActivity self, StoreFilterCell controller, int context, GridRecyclerViewFragment.GridViewListener context2) {
        this.mode = 1;
        this.holder = central;
        this.cell = centralHolder;
        this.activity = self;
        this.extraCell = controller;
        this.position = context;
        this.listener = context2;
    }

    /**
     * Mode 2. extraCell may be any CommonCell; the handler receives it without a cast.
     */
    public CellClickListener(SelectableItemCellViewHolder context, SelectableItemCell context2, GridRecyclerViewFragment.GridViewListener controller, BaseActivity self, CommonCell context3, int centralHolder) {
        this.mode = 2;
        this.holder = context;
        this.cell = context2;
        this.listener = controller;
        this.activity = self;
        this.extraCell = context3;
        this.position = centralHolder;
    }

}
