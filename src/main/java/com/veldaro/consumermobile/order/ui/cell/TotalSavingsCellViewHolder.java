package com.veldaro.consumermobile.order.ui.cell;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.Loggable;

public class TotalSavingsCellViewHolder extends BaseViewHolder {
    private VeldaroTextView totalSavingsTextView;

    public TotalSavingsCellViewHolder(@NonNull View itemView) {
        super(itemView);
        totalSavingsTextView = itemView.findViewById(R.id.cells_savings_price);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cellData, int rowSpan, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cellData, rowSpan, listener);
        // The type check uses the TOTAL_SAVINGS adapter id rather than instanceof. The cast below therefore
        // relies on only TotalSavingsCell returning that id. Any other cell logs an error and
        // leaves the text unchanged.
        if (cellData.getAdapterId() != CommonCellConstants.TOTAL_SAVINGS) {
            Loggable.log(Log.ERROR, TAG, "Invalid cell type");
            return;
        }

        TotalSavingsCell cell = (TotalSavingsCell)cellData;

        totalSavingsTextView.setText(cell.getTotalSavings());

    }
}
