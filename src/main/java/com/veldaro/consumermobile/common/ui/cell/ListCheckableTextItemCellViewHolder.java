/*
 * Binds a ListCheckableTextItemCell to a CheckBox and a divider, and reports user toggles to the
 * grid listener. Each bind first removes the old change listener, restores the checked state from
 * the cell, and then attaches a new CellCheckedChangeListener that captures this cell and
 * position. That listener goes through the static onCheckChanged to handleCheckChanged on the
 * holder. handleCheckChanged writes the new state back into the cell and notifies the listener
 * only when the state has really changed.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class ListCheckableTextItemCellViewHolder extends BaseViewHolder {

    private CheckBox checkBox;
    private View divider;

    public ListCheckableTextItemCellViewHolder(@NonNull View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.list_check_box);
        divider = itemView.findViewById(R.id.list_divider);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, cell, spanCount, listener);

        // The cast is unchecked: any other cell type throws ClassCastException.
        ListCheckableTextItemCell listCheckableTextItemCell = (ListCheckableTextItemCell)cell;
        // The listener must be removed before setChecked. Otherwise, on a recycled holder,
        // setChecked would fire the listener left over from the previous row and write the new
        // state into the wrong cell.
        checkBox.setOnCheckedChangeListener(null);

        checkBox.setText(listCheckableTextItemCell.getText());

        checkBox.setChecked(listCheckableTextItemCell.isSelected());

        // If showDivider is false, the divider is hidden. If it is true, the divider is hidden
        // only when hideDividerWhenChecked is set and the cell is selected; otherwise it is shown.
        // This runs only at bind time, so a toggle changes the divider only after the row is bound
        // again.
        if (listCheckableTextItemCell.showDivider()) {
            if (listCheckableTextItemCell.hideDividerWhenChecked() && listCheckableTextItemCell.isSelected()) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            divider.setVisibility(View.GONE);
        }

        // A new listener is built on every bind, so it always refers to the cell and position now
        // shown in this holder.
        checkBox.setOnCheckedChangeListener(new CellCheckedChangeListener(this, listCheckableTextItemCell, listener, context, cell, position));
    }

    /**
     * If the cell already matches isChecked, nothing happens. Otherwise the cell takes the box's
     * current state, and the listener is told which position changed, with the checkbox's view id
     * as the item id. Example: the cell is unselected and the user taps, so the cell becomes
     * selected and one callback is sent.
     */
    private void handleCheckChanged(ListCheckableTextItemCell listCheckableTextItemCell, GridRecyclerViewFragment.GridViewListener listener,
                                    BaseActivity context, CommonCell cell, int position, CompoundButton button, boolean isChecked) {
        if (listCheckableTextItemCell.isSelected() != isChecked) {
            listCheckableTextItemCell.setSelected(checkBox.isChecked());
            listener.onGridViewItemSelected(context, cell, position, checkBox.getId());
        }
    }

    /**
     * A static nested class, so it holds only the references passed to it and no hidden reference
     * to an outer instance.
     */
    private static class CellCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private final ListCheckableTextItemCellViewHolder holder;
        private final ListCheckableTextItemCell listCheckableTextItemCell;
        private final GridRecyclerViewFragment.GridViewListener listener;
        private final BaseActivity context;
        private final CommonCell cell;
        private final int position;

        private CellCheckedChangeListener(ListCheckableTextItemCellViewHolder holder,
                                          ListCheckableTextItemCell listCheckableTextItemCell,
                                          GridRecyclerViewFragment.GridViewListener listener,
                                          BaseActivity context,
                                          CommonCell cell,
                                          int position) {
            this.holder = holder;
            this.listCheckableTextItemCell = listCheckableTextItemCell;
            this.listener = listener;
            this.context = context;
            this.cell = cell;
            this.position = position;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ListCheckableTextItemCellViewHolder.onCheckChanged(holder, listCheckableTextItemCell, listener, context, cell, position, buttonView, isChecked);
        }

    }

    /**
     * Forwards a checkbox change to the given holder's private handleCheckChanged with all the
     * captured arguments.
     */
    static void onCheckChanged(ListCheckableTextItemCellViewHolder holder,
                                       ListCheckableTextItemCell listCheckableTextItemCell,
                                       GridRecyclerViewFragment.GridViewListener listener,
                                       BaseActivity context,
                                       CommonCell cell,
                                       int position,
                                       CompoundButton buttonView,
                                       boolean isChecked) {
        holder.handleCheckChanged(listCheckableTextItemCell, listener, context, cell, position, buttonView, isChecked);
    }
}
