/*
 * Carries a title and two address lines for one list row, which DeliveryAddressCellViewHolder
 * reads through the getters when binding.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

/**
 * Cell used to show a delivery address
 */
public class DeliveryAddressCell extends CommonCell {

    private String title;
    private String addressLine1;
    private String addressLine2;

    public DeliveryAddressCell(String title, String addressLine1, String addressLine2) {
        this.title = title;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
    }

    @Override
    public int getAdapterId() {
        // The id comes from the shared constant table rather than a literal.
        return CommonCellConstants.CELL_DELIVERY_ADDRESS;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    @Override
    public String getAnalyticsName() {
        // Fixed name, so every address cell reports the same analytics name whatever address it
        // holds.
        return "DeliveryAddressCell";
    }

    public String getTitle() {
        return title;
    }
}
