/*
 * Shows an InstructionCell's text in a TextView and paints the cell's colour resource as its
 * background. Any other cell type is logged at error level, and the view is left as it was.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.Loggable;

public class InstructionCellViewHolder extends BaseViewHolder {

    private final TextView instructions;

    public InstructionCellViewHolder(@NonNull View itemView) {
        super(itemView);
        instructions = itemView.findViewById(R.id.cell_instructions);

    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, cell, spanCount, listener);

        // An instanceof check instead of a bare cast means a wrong cell type is logged instead of
        // crashing the list. The view then keeps the previous bind's text and colour.
        if (cell instanceof InstructionCell) {
            InstructionCell instructionCell = (InstructionCell) cell;
            instructions.setText(instructionCell.getText());
            // getColor must return a colour resource id, because it is passed to
            // ContextCompat.getColor.
            instructions.setBackgroundColor(ContextCompat.getColor(context, instructionCell.getColor()));

        } else {
            Loggable.log(Log.ERROR, TAG, "Wrong Cell sent to InstructionCellViewHolder");
        }
    }
}
