/*
 * Binds the store buttons row, which here means only the directions button. Its visibility follows
 * the cell's showDirections flag, and its click goes to the base class's onItemClicked with the
 * button's id. A static entry point lets an outside dispatcher send the same click using the
 * clicked view's id.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;

public class OrderStoreButtonsCellViewHolder extends BaseViewHolder {

    private final VeldaroButtonNew directionsButton;

    public OrderStoreButtonsCellViewHolder(@NonNull View itemView) {
        super(itemView);
        directionsButton = itemView.findViewById(R.id.order_store_directions);
    }

    @Override
    public void bindData(BaseActivity baseActivity, int position, CommonCell cell, int currentSectionId, GridRecyclerViewFragment.GridViewListener listener) {
        // Other cell types are skipped without logging, leaving the visibility and listener from
        // any earlier bind.
        if(cell instanceof OrderStoreButtonsCell){
            OrderStoreButtonsCell orderStoreButtonsCell = (OrderStoreButtonsCell) cell;

            // Both branches set visibility, so a row hidden for one store shows the button again
            // when recycled for the next.
            if(!orderStoreButtonsCell.isShowDirections()) {
                directionsButton.setVisibility(View.GONE);
            } else {
                directionsButton.setVisibility(View.VISIBLE);
            }

            // The listener is attached even when the button is GONE. A GONE view cannot be tapped,
            // so it only fires once the button is visible.
            directionsButton.setOnClickListener(view -> onItemClicked(baseActivity, orderStoreButtonsCell, position, directionsButton.getId(), listener));
        }
    }

    /** For the shared cell click dispatcher (app.ui.click.CellClickListener). */
    public static void onDirectionsClicked(OrderStoreButtonsCellViewHolder holder, BaseActivity baseActivity, OrderStoreButtonsCell cell, int position, GridRecyclerViewFragment.GridViewListener listener, View view) {
        // Forwards with view.getId(), which need not be the directions button's id.
        holder.onItemClicked(baseActivity, cell, position, view.getId(), listener);
    }
}
