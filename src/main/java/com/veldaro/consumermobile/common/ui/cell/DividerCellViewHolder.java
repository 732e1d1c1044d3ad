/*
 * Binds a DividerCell by painting the item view in its color, resolving its height resource to
 * pixels and then applying the side margins.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class DividerCellViewHolder extends BaseViewHolder {

    public DividerCellViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, final GridRecyclerViewFragment.GridViewListener gridViewListener) {
        super.bindData(context, position, cell, spanCount, gridViewListener);

        if (cell instanceof DividerCell) {
            final DividerCell dividerCell = (DividerCell) cell;

            // Applied without the -1 check the base class uses, so a DividerCell must carry a real
            // color resource.
            itemView.setBackgroundColor(ContextCompat.getColor(context, dividerCell.getColor()));

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            int heightDimension = dividerCell.getHeight();
            params.height = context.getResources().getDimensionPixelSize(heightDimension);
        }

        // Runs for any cell type, but only a non-zero margin changes the layout params, and that
        // needs a GridLayoutManager parent.
        performHorizontalMargins(cell);
    }

}
