/*
 * Shows a PumpInfoCell's pump number in a single text view, written as a plain decimal string by
 * String.valueOf, so pump 7 displays as "7".
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class PumpInfoCellViewHolder extends BaseViewHolder {
    private final TextView pumpNumberTextView;

    public PumpInfoCellViewHolder(@NonNull View itemView) {
        super(itemView);
        pumpNumberTextView = itemView.findViewById(R.id.pump_info_number);
    }

    @Override
    public void bindData(BaseActivity context, int type, CommonCell cell, int viewType, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, type, cell, viewType, listener);

        // Cells of any other type get only the base class binding, so the text view keeps whatever
        // number the recycled view last showed.
        if (cell instanceof PumpInfoCell) {
            PumpInfoCell pumpInfoCell = (PumpInfoCell) cell;
            pumpNumberTextView.setText(String.valueOf(pumpInfoCell.getPumpNumber()));
        }
    }
}
