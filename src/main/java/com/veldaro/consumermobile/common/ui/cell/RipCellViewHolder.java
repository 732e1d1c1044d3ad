/*
 * Draws a full-width image row: bindData picks a top or bottom drawable from the RipCell type,
 * scales the image to the screen width, then tints it with the cell's colour.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.UiUtil;

public class RipCellViewHolder extends BaseViewHolder {
    private AppCompatImageView ripImageView;
    public RipCellViewHolder(@NonNull View itemView) {
        super(itemView);
        ripImageView = itemView.findViewById(R.id.rip_cell);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell commonCell, int columnCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, commonCell, columnCount, listener);
        // The cast is unchecked; another cell type throws ClassCastException.
        RipCell cell = (RipCell) commonCell;
        // Any type other than TOP, which here can only be BOTTOM, gets the bottom drawable.
        if(cell.getRipCellType().equals(RipCell.RipCellType.TOP)) {
            ripImageView.setImageResource(R.drawable.rip_white_top);
        } else {
            ripImageView.setImageResource(R.drawable.rip_white_bottom);
        }
        // The target width is the full screen width from VeldaroDisplay rather than the parent's
        // width, whatever columnCount is.
        UiUtil.scaleImageViewToWidth(ripImageView, VeldaroDisplay.getScreenWidth(activity));


        // If the colour id cannot be resolved, the tint falls back to R.color.veldaro_red rather
        // than throwing while binding.
        try {
            ripImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, cell.getRipColor())));
        } catch (Resources.NotFoundException ex) {
            ripImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.veldaro_red)));
        }

    }
}
