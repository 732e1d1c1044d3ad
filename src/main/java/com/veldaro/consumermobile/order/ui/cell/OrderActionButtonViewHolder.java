/*
 * Shows an OrderActionButtonCell as a button. Its label is the cell's text, and a click hands the
 * cell's action to DeepLinkHandler along with the current activity. Clicks go straight to the deep
 * link handler rather than through the grid listener or onItemClicked.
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
import com.veldaro.consumermobile.common.util.DeepLinkHandler;

public class OrderActionButtonViewHolder extends BaseViewHolder {

    private final VeldaroButtonNew button;
    public OrderActionButtonViewHolder(@NonNull View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.cell_action_button);
    }

    @Override
    public void bindData(BaseActivity baseActivity, int position, CommonCell cell, int currentSectionId, GridRecyclerViewFragment.GridViewListener listener) {
        // Other cell types are ignored silently, leaving the button with the text and listener
        // from any earlier bind.
        if(cell instanceof OrderActionButtonCell){
            OrderActionButtonCell actionButtonCell = (OrderActionButtonCell) cell;
            button.setText(actionButtonCell.text);
            button.setOnClickListener(view -> DeepLinkHandler.handleDeepLink(baseActivity, actionButtonCell.action));
        }
    }

    /**
     * Static counterpart of the bound click listener. The view argument is not used.
     */
    public static void onActionClicked(BaseActivity baseActivity, OrderActionButtonCell actionButtonCell, View view) { DeepLinkHandler.handleDeepLink(baseActivity, actionButtonCell.action); }
}
