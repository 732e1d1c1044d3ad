/*
 * Draws a spacer cell by setting its inner view's height and background from a CommonMarginCell.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class CommonMarginCellViewHolder extends BaseViewHolder {

    private final View view;
    private final Drawable.ConstantState defaultBackground;

    public CommonMarginCellViewHolder(@NonNull View itemView) {
        super(itemView);
        view = itemView.findViewById(R.id.common_margin_cell);
        final Drawable background = view.getBackground();
        // Captured once at construction, before any bind recolors the view, so a reused holder can
        // return to the layout's original background; a view with no background yields null.
        defaultBackground = background != null ? background.getConstantState() : null;
    }

    @Override
    public void bindData(@NonNull BaseActivity context, int position, CommonCell cell, int spanCount, final GridRecyclerViewFragment.GridViewListener gridViewListener) {
        super.bindData(context, position, cell, spanCount, gridViewListener);

        if (cell instanceof CommonMarginCell) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            final CommonMarginCell commonMarginCell = (CommonMarginCell) cell;

            // Set directly in pixels from the cell.
            layoutParams.height = commonMarginCell.getHeight();
            final int color = commonMarginCell.getColor();
            // -1 restores the spacer's default background.
            if (color != -1) {
                view.setBackgroundColor(ContextCompat.getColor(context, color));
            } else {
                // newDrawable builds a fresh drawable from the saved state instead of sharing one
                // instance across views.
                view.setBackground(defaultBackground != null ? defaultBackground.newDrawable(view.getResources()) : null);
            }
        }
    }
}
