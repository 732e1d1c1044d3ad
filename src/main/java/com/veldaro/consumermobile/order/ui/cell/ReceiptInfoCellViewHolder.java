/*
 * Renders a ReceiptInfoCell as a label and a value in two text views, after applying the cell's
 * horizontal margins. Any other cell type gets only the base class binding.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;

public class ReceiptInfoCellViewHolder extends BaseViewHolder {
    private final VeldaroTextView label;
    private final VeldaroTextView value;

    public ReceiptInfoCellViewHolder(@NonNull View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.cell_receipt_label);
        value = itemView.findViewById(R.id.cell_receipt_value);
    }

    @Override
    public void bindData(BaseActivity context, int type, CommonCell cell, int viewType, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, type, cell, viewType, listener);

        if (cell instanceof ReceiptInfoCell) {
            ReceiptInfoCell receiptInfoCell = (ReceiptInfoCell) cell;
            // Margins are applied from the cell before the texts are set. For a cell of another
            // type none of this runs, so the recycled views keep their previous text and margins.
            performHorizontalMargins(cell);
            label.setText(receiptInfoCell.getLabel());
            value.setText(receiptInfoCell.getValue());
        }

    }
}
