/*
 * Binds a selectable item cell: the base item layout plus a checkbox, and a quantity spinner shown
 * only when the item's quantity is greater than 1. A tap on the row toggles the checkbox. The
 * checkbox listener then writes the selection into the cell and notifies the grid listener, so
 * both input paths end up in the same place. Spinner changes are handled by
 * SelectableItemQuantityListener, which receives this holder, the cell and the grid listener. The
 * static methods give outside code access to the private views and handlers.
 */
package com.veldaro.consumermobile.help.ui.cells;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseItemCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.help.ui.adapter.ItemQuantitySpinnerAdapter;

import teldanor.SelectableItemQuantityListener;

public class SelectableItemCellViewHolder extends BaseItemCellViewHolder {

    private CheckBox checkBox;
    private Spinner quantitySpinner;
    private View itemView;
    private ConstraintLayout itemContainer;
    private ConstraintLayout quantitySelectHolder;
    private ConstraintLayout selectableItemContainer;

    public SelectableItemCellViewHolder(@NonNull View parent) {
        super(parent);
        itemView = parent;
        checkBox = itemView.findViewById(R.id.selectable_item_check_box);
        quantitySpinner = itemView.findViewById(R.id.selectable_item_quantity_selector);
        quantitySelectHolder = itemView.findViewById(R.id.selectable_item_quantity_selector_holder);
        itemContainer = itemView.findViewById(R.id.item_top_layout);
        selectableItemContainer = itemView.findViewById(R.id.selectable_item_container);
    }

    /**
     * Reads the checkbox's current state rather than the callback argument, stores it in the cell,
     * then reports the checkbox id to the grid listener.
     */
    private void onCheckChanged(SelectableItemCell cell, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell c, int position, CompoundButton compoundButton, boolean isChecked) {
        cell.setSelected(checkBox.isChecked());
        listener.onGridViewItemSelected(activity, c, position, checkBox.getId());
    }

    private void onItemClick(SelectableItemCell cell, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell c, int position, View view) {
        // Only flips the checkbox. Storing the selection and notifying the listener happen in the
        // checked-change callback that this triggers.
        checkBox.setChecked(!checkBox.isChecked());
    }

    @Override
    public void bindData(@NonNull BaseActivity activity, int position, CommonCell c, int adapterId, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, c, adapterId, listener);

        // Hide the price and the specials badge
        getItemPriceView().setVisibility(View.GONE);
        getSpecialsBadge().setVisibility(View.GONE);

        SelectableItemCell cell = (SelectableItemCell) c;
        // The listener is removed before the checked state is restored. Otherwise a recycled row
        // would fire the previous cell's callback and send a spurious selection event.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(cell.isSelected());

        // Any quantity above 1 shows the selector. The item container's bottom constraint is
        // cleared so the container is no longer pinned to the parent's bottom.
        if (cell.getItemObject().getQuantity() > 1) {
            quantitySelectHolder.setVisibility(View.VISIBLE);
            ConstraintSet selectQuantityConstraintSet = new ConstraintSet();
            selectQuantityConstraintSet.clone(selectableItemContainer);
            selectQuantityConstraintSet.clear(itemContainer.getId(), ConstraintSet.BOTTOM);
            selectQuantityConstraintSet.applyTo(selectableItemContainer);
            // The quantity is rounded, then turned into the 1-based labels "1" to maxQuantity. For
            // example, 2.6 rounds to 3 and gives {"1","2","3"}.
            int maxQuantity = Math.round(cell.getItemObject().getQuantity());
            String quantityStrings[] = new String[maxQuantity];
            for (int i = 0; i < maxQuantity; i++) {
                quantityStrings[i] = String.valueOf(i + 1);
            }
            ItemQuantitySpinnerAdapter quantityAdapter = new ItemQuantitySpinnerAdapter(activity, R.layout.quantity_spinner_background, quantityStrings);
            quantitySpinner.setAdapter(quantityAdapter);
            // Converts the cell's 1-based quantity into the spinner's 0-based position.
            quantitySpinner.setSelection(cell.getSelectedQuantity() - 1);
            quantitySpinner.setOnItemSelectedListener(new SelectableItemQuantityListener(this, cell, listener, activity, c, position));

        } else {
            // For a single unit the selector is hidden, and the item container's bottom is
            // connected to the parent's bottom again. This undoes the cleared constraint a
            // recycled row may still carry.
            quantitySelectHolder.setVisibility(View.GONE);
            ConstraintSet selectQuantityConstraintSet = new ConstraintSet();
            selectQuantityConstraintSet.clone(selectableItemContainer);
            selectQuantityConstraintSet.connect(itemContainer.getId(), ConstraintSet.BOTTOM, selectableItemContainer.getId(), ConstraintSet.BOTTOM);
            selectQuantityConstraintSet.applyTo(selectableItemContainer);
        }

        itemView.setOnClickListener(view -> onItemClick(cell, listener, activity, c, position, view));

        // The listener is attached only after every state is set, so nothing during binding
        // triggers a callback.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(cell, listener, activity, c, position, buttonView, isChecked));
    }

    /**
     * These static accessors hand out the private checkbox and spinner to code outside this class.
     */
    public static CheckBox getCheckBox(SelectableItemCellViewHolder selectableItemCellViewHolder) {
        return selectableItemCellViewHolder.checkBox;
    }

    public static Spinner getQuantitySpinner(SelectableItemCellViewHolder selectableItemCellViewHolder) {
        return selectableItemCellViewHolder.quantitySpinner;
    }

    /** For the shared cell listeners (common.ui.cell.CellClickListener and CellCheckedChangeListener). */
    public static void handleItemClick(SelectableItemCellViewHolder holder, SelectableItemCell cell, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell c, int position, View view) {
        holder.onItemClick(cell, listener, activity, c, position, view);
    }

    /**
     * Runs the same path as a checkbox change: it updates the cell's selection and notifies the
     * grid listener.
     */
    public static void handleCheckChanged(SelectableItemCellViewHolder holder, SelectableItemCell cell, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell c, int position, CompoundButton compoundButton, boolean isChecked) {
        holder.onCheckChanged(cell, listener, activity, c, position, compoundButton, isChecked);
    }
}
