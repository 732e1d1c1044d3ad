/*
 * Puts a disclaimer cell's text into one TextView. The base bind runs first, and the text is then
 * set only when the cell is an OrderDisclaimerLineItemCell.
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

public class OrderDisclaimerLineItemViewHolder extends BaseViewHolder {
    /**
     * Public, so code outside the holder can reach the text view directly.
     */
    public final TextView disclaimerText;

    public OrderDisclaimerLineItemViewHolder(@NonNull View itemView) {
        super(itemView);
        disclaimerText = itemView.findViewById(R.id.cell_order_disclaimer_text);
    }

    @Override
    public void bindData(BaseActivity baseActivity, int position, CommonCell cell, int currentSectionId, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(baseActivity, position, cell, currentSectionId, listener);

        // A wrong cell type is skipped without logging, so a recycled view keeps its previous
        // text.
        if(cell instanceof OrderDisclaimerLineItemCell){
            OrderDisclaimerLineItemCell disclaimerCell = (OrderDisclaimerLineItemCell) cell;
            disclaimerText.setText(disclaimerCell.getDisclaimer());
        }
    }
}
