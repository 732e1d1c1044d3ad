/*
 * Draws a receipt line with a label and a value, applying any font and size overrides from an
 * OrderSubtotalLineItemCell. The layout's original typefaces and text sizes are captured once,
 * when the holder is created. Each bind then either applies an override or puts the default back,
 * so a recycled row never keeps a previous cell's styling.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.Loggable;

public class OrderSubtotalLineItemViewHolder extends BaseViewHolder {

    private final TextView subtotal;
    private final TextView label;
    /**
     * Read in the constructor before any bind, so these are the layout's own values. Capturing
     * them later would save an earlier cell's override as the default.
     */
    private final Typeface defaultValueFont;
    private final Typeface defaultLabelFont;
    /**
     * getTextSize returns pixels, which is why the restores below use COMPLEX_UNIT_PX.
     */
    private final float defaultValueSize;
    private final float defaultLabelSize;

    public OrderSubtotalLineItemViewHolder(@NonNull View itemView) {
        super(itemView);
        subtotal = itemView.findViewById(R.id.component_receipt_subtotal_value);
        label = itemView.findViewById(R.id.component_receipt_subtotal_label);
        defaultValueFont = subtotal.getTypeface();
        defaultLabelFont = label.getTypeface();
        defaultValueSize = subtotal.getTextSize();
        defaultLabelSize = label.getTextSize();
    }

    @Override
    public void bindData(BaseActivity baseActivity, int position, CommonCell cell, int currentSectionId, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(baseActivity, position, cell, currentSectionId, listener);
        if(cell instanceof OrderSubtotalLineItemCell){
            OrderSubtotalLineItemCell subtotalCell = (OrderSubtotalLineItemCell) cell;
            subtotal.setText(subtotalCell.getValue());
            label.setText(subtotalCell.getLabel());
            // Each style is applied only when the cell's field is not -1. Otherwise the view gets
            // its layout font or size back.
            if(subtotalCell.getValueFont() != -1)
                subtotal.setTypeface(ResourcesCompat.getFont(baseActivity, subtotalCell.getValueFont()), Typeface.NORMAL);
            else
                subtotal.setTypeface(defaultValueFont);
            // Passing Typeface.NORMAL makes the view clear any fake bold or skew it would
            // otherwise add.
            if(subtotalCell.getLabelFont() != -1)
                label.setTypeface(ResourcesCompat.getFont(baseActivity, subtotalCell.getLabelFont()), Typeface.NORMAL);
            else
                label.setTypeface(defaultLabelFont);
            // getDimension already converts to pixels, so the size is set in px to avoid scaling
            // it twice. For example, a 16sp dimen at a scaled density of 2 gives 32 px, which is
            // applied unchanged.
            if(subtotalCell.getLabelSize() != -1)
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX,baseActivity.getResources().getDimension(subtotalCell.getLabelSize()));
            else
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultLabelSize);
            if(subtotalCell.getValueSize() != -1)
                subtotal.setTextSize(TypedValue.COMPLEX_UNIT_PX,baseActivity.getResources().getDimension(subtotalCell.getValueSize()));
            else
                subtotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultValueSize);
        } else {
            // A wrong cell type only logs, leaving the text and styling from the last bind.
            Loggable.log(Log.ERROR, "Wrong cell sent to OrderSubtotalLineItemCell", TAG);
        }
    }
}
