/*
 * Binds a PriceBreakdownCell into a reused list row. The bind clears both line containers, writes
 * the formatted total, inflates one row per discount line and then one row per other line, each
 * followed by a spacer, and finally shows or hides the disclaimer. Because holders are recycled,
 * every bind rebuilds the rows from scratch and sets each visibility explicitly.
 */
package com.veldaro.consumermobile.checkout.ui.view;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;

public class PriceBreakdownCellViewHolder extends BaseViewHolder {
    private final LinearLayoutCompat discountItems;
    private final LinearLayoutCompat nonDiscountItems;
    private final TextView disclaimer;
    private final TextView itemTotalTextView;

    /**
     * The views are looked up once here and reused on every bind.
     */
    public PriceBreakdownCellViewHolder(@NonNull View itemView) {
        super(itemView);
        itemTotalTextView = itemView.findViewById(R.id.price_breakdown_item_total_value);
        discountItems = itemView.findViewById(R.id.price_breakdown_discount_container);
        nonDiscountItems = itemView.findViewById(R.id.price_breakdown_non_discount_item_container);
        disclaimer = itemView.findViewById(R.id.price_breakdown_disclaimer_text);
    }

    @Override
    public void bindData(BaseActivity baseActivity, int position, CommonCell cell, int spanSliceIndex, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        super.bindData(baseActivity, position, cell, spanSliceIndex, gridViewListener);

        // Any cell other than a PriceBreakdownCell is logged and the views are left as they were.
        if (cell.getAdapterId() == CommonCellConstants.CHECKOUT_PRICE_BREAK_DOWN) {
            // addView appends, so without this clearing a rebind would stack the new rows under
            // the ones from the previous cell.
            if(discountItems != null && discountItems.getChildCount() > 0)
            {
                discountItems.removeAllViews();
            }

            if(nonDiscountItems != null && nonDiscountItems.getChildCount() > 0)
            {
                nonDiscountItems.removeAllViews();
            }

            // This cast relies on the adapter id check above, which means any cell reporting this
            // id must be a PriceBreakdownCell.
            PriceBreakdownCell cellToBind = (PriceBreakdownCell) cell;

            //Format and add item total
            this.itemTotalTextView.setText(NumberFormatUtil.formatCurrency(cellToBind.getTotal(), true));

            //If there are discounts, add them first
            if(cellToBind.getDiscountedItems() != null && !cellToBind.getDiscountedItems().isEmpty())
            {
                // The container is shown again explicitly because an earlier bind may have hidden
                // it when its cell had no discounts.
                discountItems.setVisibility(View.VISIBLE);
                for(PriceBreakdownLineItem discountItem : cellToBind.getDiscountedItems())
                {
                    // Inflating with the container as parent but not attaching applies the
                    // container's layout params; addView then attaches the row.
                    View view = LayoutInflater.from(baseActivity).inflate(R.layout.component_price_breakdown_discount_line_item, discountItems, false);
                    ((TextView)view.findViewById(R.id.price_breakdown_discount_item_label)).setText(discountItem.getLabel());
                    ((TextView)view.findViewById(R.id.price_breakdown_discount_item_value)).setText(discountItem.getValue());
                    discountItems.addView(view);
                }
            }else{
                discountItems.setVisibility(View.GONE);
            }

            // Each line gets its own row. A label equal to "Total" uses the total layout, and both
            // layouts must carry the same label and value ids for the lookups below.
            for(PriceBreakdownLineItem breakdownLineItem : cellToBind.getNonDiscountedItems()) {
                View priceLineItemView;
                if(breakdownLineItem.getLabel().equals(PriceBreakdownCell.TOTAL_LABEL)){
                    priceLineItemView= LayoutInflater.from(baseActivity).inflate(R.layout.component_price_breakdown_total_line_item,nonDiscountItems,false);
                } else{
                    priceLineItemView= LayoutInflater.from(baseActivity).inflate(R.layout.component_price_breakdown_non_discount_line_item,nonDiscountItems,false);
                }
                VeldaroTextView label = priceLineItemView.findViewById(R.id.price_breakdown_non_discount_item_label);
                label.setText(breakdownLineItem.getLabel());

                VeldaroTextView value = priceLineItemView.findViewById(R.id.price_breakdown_non_discount_item_value);
                value.setText(breakdownLineItem.getValue());

                nonDiscountItems.addView(priceLineItemView);

                //Add a margin between the items
                Space marginSpace = new Space(baseActivity);
                // A spacer follows every row, including the last one, so n lines add n spacers.
                marginSpace.setMinimumHeight(baseActivity.getResources().getDimensionPixelSize(R.dimen.component_spacing));
                nonDiscountItems.addView(marginSpace);
            }

            // Only null hides the disclaimer; an empty string leaves a visible but empty text
            // view.
            if (cellToBind.getDisclaimerText() != null) {
                disclaimer.setVisibility(View.VISIBLE);
                disclaimer.setText(cellToBind.getDisclaimerText());
            } else {
                disclaimer.setVisibility(View.GONE);
            }
        }
        else{
            Loggable.log(Log.WARN, TAG, "Wrong cell in price breakdown viewholder");
        }
    }
}
