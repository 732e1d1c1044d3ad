/*
 * Binds an item row after the base background and click handling. It shows the item's quantity,
 * shows or hides the remove button and quantity selector by the item's enabled flag, sizes the
 * bottom container by view type and toggles the divider. Clicks on the remove button and the
 * selector reach the GridViewListener with an EXTRA_ code in the view-id slot, and the listener
 * tells the two apart by that argument. Each branch sets visibility both ways because holders are
 * reused for different items.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.QuantitySelector;

public class CommonItemCellViewHolder extends BaseItemCellViewHolder {

    /**
     * Sent in the viewClickedId argument of onGridViewItemSelected instead of a real view id.
     */
    public static final int EXTRA_REMOVE_ITEM_CLICK = 0;
    public static final int EXTRA_QUANTITY_CLICK = 1;

    protected final TextView removeItem;
    private boolean isEnabled = true;
    protected final QuantitySelector quantitySelector;
    protected final ConstraintLayout bottomContainer;
    protected final View bottomDivider;

    public CommonItemCellViewHolder(@NonNull View itemView) {
        super(itemView);
        removeItem = (TextView) itemView.findViewById(R.id.item_cell_remove_button);
        quantitySelector = (QuantitySelector) itemView.findViewById(R.id.item_cell_quantity_selector);
        bottomContainer = (ConstraintLayout) itemView.findViewById(R.id.item_cell_bottom_container);
        bottomDivider = itemView.findViewById(R.id.item_cell_bottom_divider);
    }

    @Override
    public void bindData(@NonNull final BaseActivity context, int position, CommonCell cell, int spanCount, final GridRecyclerViewFragment.GridViewListener gridViewListener) {
        super.bindData(context, position, cell, spanCount, gridViewListener);

        if (cell instanceof CommonItemCell) {
            CommonItemCell commonItemCell = (CommonItemCell) cell;
            ItemObject item = commonItemCell.getItemObject();
            // Fuel items show a preformatted string; other items round the quantity to a whole
            // number, so 2.5 becomes 3.
            if (item.isFuel()) {
                quantitySelector.setDisplayQuantity(item.getQuantityString());
            } else {
                quantitySelector.setQuantity(Math.round(item.getQuantity()));
            }

            if (item.isEnabled()) {
                removeItem.setVisibility(View.VISIBLE);
                // These listeners call gridViewListener without a null check, so an enabled item
                // needs a non-null listener.
                View.OnClickListener removeListener = view -> gridViewListener.onGridViewItemSelected(context, commonItemCell, position, EXTRA_REMOVE_ITEM_CLICK);
                removeItem.setOnClickListener(removeListener);

                quantitySelector.setVisibility(View.VISIBLE);
                quantitySelector.setEnabled(true);
                View.OnClickListener quantityListener = view -> gridViewListener.onGridViewItemSelected(context, commonItemCell, position, EXTRA_QUANTITY_CLICK);
                quantitySelector.setOnClickListener(quantityListener);
            } else {
                quantitySelector.setVisibility(View.GONE);
                removeItem.setVisibility(View.GONE);
            }

            // Pick-list rows and disabled items keep only a small spacer; INVISIBLE rather than
            // GONE lets that height still take up room.
            if (item.getViewType().equals(ItemObject.ItemObjectViewType.PICK_LIST) || !item.isEnabled()) {
                bottomContainer.setVisibility(View.INVISIBLE);
                bottomContainer.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.component_spacing_small);
            } else {
                bottomContainer.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.item_cell_bottom_height);
                bottomContainer.setVisibility(View.VISIBLE);
            }

            // Runs after the enabled branch and overrides it: an order line item keeps its
            // quantity visible but read-only and loses the remove button.
            if (item.getViewType().equals(ItemObject.ItemObjectViewType.ORDER_LINE_ITEM)) {
                removeItem.setVisibility(View.GONE);
                quantitySelector.setEnabled(false);
            }

            if (commonItemCell.isHideBottomLine()) {
                bottomDivider.setVisibility(View.GONE);
            } else {
                bottomDivider.setVisibility(View.VISIBLE);
            }

        }

    }

    // Entry points for ItemCellClickListener, which lives in its own class.
    static void dispatchRemoveClick(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonItemCell cell, int position, View view) {
        // The view argument is not used; the click is reported with the remove code, just as the
        // inline listener in bindData reports it.
        listener.onGridViewItemSelected(activity, cell, position, EXTRA_REMOVE_ITEM_CLICK);
    }

    static void dispatchQuantityClick(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonItemCell cell, int position, View view) {
        // Same as the remove dispatch, but with the quantity code.
        listener.onGridViewItemSelected(activity, cell, position, EXTRA_QUANTITY_CLICK);
    }
}
