/*
 * Draws one instruction step: the instruction text, its number inside a circular background, and
 * an optional tappable action label. Each bind of a matching cell resets the text, number colour,
 * label visibility and background from the cell, so these carry nothing over from an earlier row.
 * A tap on the action label goes to the grid listener's onGridViewItemSelected with the cell, the
 * position and a view id. This holds both for the bound listener and for the static dispatcher
 * entry point.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.util.Loggable;

public class OrderInstructionLineItemCellViewHolder extends BaseViewHolder {

    private final VeldaroTextView instructions;
    private final VeldaroTextView number;
    private final VeldaroTextView actionText;
    private final FrameLayout numberBackground;

    public OrderInstructionLineItemCellViewHolder(@NonNull View itemView) {
        super(itemView);
        instructions = itemView.findViewById(R.id.cell_order_instructions_text);
        number = itemView.findViewById(R.id.cell_order_instructions_number);
        actionText = itemView.findViewById(R.id.cell_order_instructions_action_text);
        numberBackground = itemView.findViewById(R.id.cell_order_instructions_number_container);
    }

    @Override
    public void bindData(BaseActivity baseActivity, int position, CommonCell cell, int currentSectionId, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(baseActivity, position, cell, currentSectionId, listener);
        if (cell instanceof OrderInstructionLineItemCell) {
            OrderInstructionLineItemCell lineItem = (OrderInstructionLineItemCell) cell;
            // Appends a newline after the instruction, which adds a blank line of space below the
            // text. For example, "Park in bay 3" becomes the text followed by an empty second
            // line.
            instructions.setText(String.format("%1$s\n", lineItem.getInstruction()));
            // The index is shown as is. For example, index 2 displays "2".
            number.setText(String.valueOf(lineItem.getIndex()));
            // A null link hides the label with GONE, so it takes no space. Any non-null value,
            // even an empty one, keeps the label visible and clickable.
            if (lineItem.getLinkString() != null) {
                actionText.setVisibility(View.VISIBLE);
                actionText.setText(lineItem.getLinkString());
                actionText.setText(lineItem.getLinkString());
                // Calls the grid listener directly rather than onItemClicked, passing the action
                // text's id as the clicked view id.
                actionText.setOnClickListener(view -> listener.onGridViewItemSelected(baseActivity, lineItem, position, actionText.getId()));
            } else {
                actionText.setVisibility(View.GONE);
            }
            // The white number colour is set on every bind, whatever the complete state. Only the
            // background depends on that state.
            number.setTextColor(ContextCompat.getColor(baseActivity, R.color.white));
            // Complete steps get shape_circle and others get receipt_instructions_circle. Both
            // branches set a background, so a recycled row never keeps the old one.
            if(lineItem.isComplete()) {
                numberBackground
                        .setBackground(ContextCompat
                                .getDrawable(baseActivity, R.drawable.shape_circle));
            } else {
                numberBackground
                        .setBackground(ContextCompat
                                .getDrawable(baseActivity, R.drawable.receipt_instructions_circle));
            }
        } else {
            // A wrong cell type only logs, and the views keep their values from the last bind.
            Loggable.log(Log.ERROR, "Wrong cell sent to order instructions line item holder", TAG);
        }
    }

    /** For the shared cell click dispatcher (app.ui.click.CellClickListener). */
    public static void onInstructionClicked(OrderInstructionLineItemCellViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, BaseActivity baseActivity, OrderInstructionLineItemCell lineItem, int position, View view) {
        // The holder argument is not used. The view's id is passed on as the clicked id.
        listener.onGridViewItemSelected(baseActivity, lineItem, position, view.getId());
    }
}
