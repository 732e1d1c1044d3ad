/*
 * Keeps a selectable item's quantity in step with a spinner, where position p means quantity p + 1
 * and clearing the selection resets the quantity to 1. Each pick is reported to the grid listener
 * under the spinner's view id. A pick beyond the first entry on an unselected item also ticks its
 * checkbox, marks the item selected and sends a second report under the checkbox's id, so one pick
 * can produce two listener calls.
 */
package teldanor;

import android.view.View;
import android.widget.AdapterView;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCell;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCellViewHolder;

public final class SelectableItemQuantityListener implements AdapterView.OnItemSelectedListener {
    public final BaseActivity activity;
    public final CommonCell commonCell;
    public final int gridPosition;
    public final GridRecyclerViewFragment.GridViewListener gridListener;
    public final SelectableItemCell itemCell;
    public final SelectableItemCellViewHolder viewHolder;

    public SelectableItemQuantityListener(SelectableItemCellViewHolder selectableItemCellViewHolder, SelectableItemCell itemCell, GridRecyclerViewFragment.GridViewListener gridListener, BaseActivity baseActivity, CommonCell commonCell, int gridPosition) {
        this.viewHolder = selectableItemCellViewHolder;
        this.itemCell = itemCell;
        this.gridListener = gridListener;
        this.activity = baseActivity;
        this.commonCell = commonCell;
        this.gridPosition = gridPosition;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // With nothing selected the quantity falls back to 1, the same as picking the first entry,
        // but the grid listener is not told.
        itemCell.setSelectedQuantity(1);
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions start at 0, so picking the third entry (position 2) sets quantity 3.
        itemCell.setSelectedQuantity(position + 1);
        this.gridListener.onGridViewItemSelected(this.activity, this.commonCell, this.gridPosition, SelectableItemCellViewHolder.getQuantitySpinner(this.viewHolder).getId());
        // Picking a quantity above one also selects the item
        if (!this.itemCell.isSelected() && position > 0) {
            // An item already selected gets only the spinner report, and position 0 (quantity 1)
            // never selects an item.
            SelectableItemCellViewHolder.getCheckBox(this.viewHolder).setChecked(true);
            this.itemCell.setSelected(true);
            // This second report carries the checkbox id, so the listener sees the change as if
            // the checkbox had been ticked directly.
            this.gridListener.onGridViewItemSelected(this.activity, this.commonCell, this.gridPosition, SelectableItemCellViewHolder.getCheckBox(this.viewHolder).getId());
        }
    }
}
