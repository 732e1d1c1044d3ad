/*
 * A list cell model for the checkout price breakdown. It holds a total, the discount lines, the
 * other lines and an optional disclaimer, and PriceBreakdownCellViewHolder renders it when the
 * adapter id matches. It is built either from prepared line items or from price line DTOs, which
 * the second constructor sorts and formats once, up front.
 */
package com.veldaro.consumermobile.checkout.ui.view;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.mbff.dto.PriceLineItemMDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PriceBreakdownCell extends CommonCell {
    /**
     * Public because the view holder compares line labels with it to pick the total row layout.
     */
    public static final String TOTAL_LABEL = "Total";
    private final String ITEM_TOTAL_LABEL = "Item Total";
    private final String GALLON_SUFFIX = "%1$s/gal";
    private final String FUEL_DISCOUNT_TEXT = "loyalty fuel discount";
    private final float total;
    private final List<PriceBreakdownLineItem> discountedItems;
    private final List<PriceBreakdownLineItem> nonDiscountedItems;
    private String disclaimerText;

    public PriceBreakdownCell(final List<PriceBreakdownLineItem> discountedItems,
                              final List<PriceBreakdownLineItem> nonDiscountedItems,
                              final float total,
                              final String disclaimer_text) {
        this.discountedItems = discountedItems;
        this.nonDiscountedItems = nonDiscountedItems;
        this.total = total;
        this.disclaimerText = disclaimer_text;

    }

    /**
     * Walks the DTOs once. A line titled exactly "Item Total" is kept aside as the total and left
     * out of both lists; if there are several, the last one wins. Every other line goes to the
     * discount or non-discount list according to its discount flag.
     */
    public PriceBreakdownCell(@NonNull final List<PriceLineItemMDTO> priceLineItems,
                              final String disclaimer_text) {
        discountedItems = new ArrayList<>();
        nonDiscountedItems = new ArrayList<>();
        this.disclaimerText = disclaimer_text;

        PriceLineItemMDTO itemTotal = null;
        for (PriceLineItemMDTO item : priceLineItems) {
            if (item.getTitle().equals(ITEM_TOTAL_LABEL)) {
                itemTotal = item;
            } else {
                if (item.getIsDiscount()) {

                    String totalPrice = NumberFormatUtil.formatCurrency(item.getPrice(), true);

                    // The fuel discount title is matched ignoring case, and that line is shown as
                    // the price's string form followed by "/gal" instead of as currency.
                    if (item.getTitle().equalsIgnoreCase(FUEL_DISCOUNT_TEXT)) {
                        totalPrice = String.format(Locale.getDefault(), GALLON_SUFFIX, item.getPrice());
                    }

                    discountedItems.add(new PriceBreakdownLineItem(item.getTitle(), totalPrice, true));
                } else {
                    nonDiscountedItems.add(new PriceBreakdownLineItem(
                            item.getTitle(),
                            NumberFormatUtil.formatCurrency(item.getPrice(), true), false));
                }
            }
        }
        // An "Item Total" line is required; without one, itemTotal stays null and this call throws
        // a NullPointerException.
        this.total = itemTotal.getPrice().floatValue();
    }

    /**
     * The view holder checks this id before it casts a cell to this class.
     */
    @Override
    public int getAdapterId() {
        return CommonCellConstants.CHECKOUT_PRICE_BREAK_DOWN;
    }

    public float getTotal() {
        return total;
    }

    public List<PriceBreakdownLineItem> getDiscountedItems() {
        return discountedItems;
    }

    public List<PriceBreakdownLineItem> getNonDiscountedItems() {
        return nonDiscountedItems;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    @Override
    public String getAnalyticsName() {
        return "ViewPriceDetails";
    }
}
