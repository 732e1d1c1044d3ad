/*
 * Forwards a view click to one of three static handlers, with each constructor fixing the mode and
 * taking typed arguments that match its branch. The order cell constructor sets mode 0 for the
 * expand button, the store filter constructor sets mode 1 for the filter check click, and the
 * selectable item constructor sets mode 2 for the item click. The fields are stored under their
 * common base types, so onClick casts them back, and the typed constructors guarantee those casts
 * line up.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCell;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCellViewHolder;

public final class CellClickListener implements android.view.View.OnClickListener {
    public final BaseViewHolder holder;
    public final CommonCell cell;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public final BaseActivity activity;
    public final int position;
    public final CommonCell extraCell;
    public final int mode;

    /**
     * Mode 0: order expand button. extraCell is the extra OrderCell.
     */
    public CellClickListener(OrderCellViewHolder holder, OrderCell cell, BaseActivity activity, GridRecyclerViewFragment.GridViewListener listener, OrderCell extraCell, int position) {
        this.mode = 0;
        this.holder = holder;
        this.cell = cell;
        this.activity = activity;
        this.listener = listener;
        this.extraCell = extraCell;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 is tested first, then 1; mode 2, the only other value any constructor sets,
        // reaches the selectable item handler.
        if (mode != 0) {
            if (this.mode != 1) {
                SelectableItemCellViewHolder.handleItemClick((SelectableItemCellViewHolder) holder, (SelectableItemCell) cell, listener, activity,  extraCell, position, view);
            } else {
                // The filter handler takes its arguments in a different order from the other two,
                // with the listener last.
                StoreFilterCellViewHolder.handleCheckClick((StoreFilterCellViewHolder) holder, (StoreFilterCell) cell, activity, (StoreFilterCell) extraCell, position, listener, view);
            }
        } else {
            OrderCellViewHolder.onExpandButtonClick((OrderCellViewHolder) holder, (OrderCell) cell, activity, listener, (OrderCell) extraCell, position, view);
        }
    }

    /**
     * Mode 1 constructor for a store filter cell; extraCell must be a StoreFilterCell because
     * onClick casts it back to that type.
     */
    public CellClickListener(StoreFilterCellViewHolder holder, StoreFilterCell cell, BaseActivity activity, StoreFilterCell extraCell, int position, GridRecyclerViewFragment.GridViewListener listener) {
        this.mode = 1;
        this.holder = holder;
        this.cell = cell;
        this.activity = activity;
        this.extraCell = extraCell;
        this.position = position;
        this.listener = listener;
    }

    /**
     * Mode 2 constructor for a selectable item cell; here extraCell reaches the handler as a plain
     * CommonCell without a cast.
     */
    public CellClickListener(SelectableItemCellViewHolder holder, SelectableItemCell cell, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell extraCell, int position) {
        this.mode = 2;
        this.holder = holder;
        this.cell = cell;
        this.listener = listener;
        this.activity = activity;
        this.extraCell = extraCell;
        this.position = position;
    }

}
