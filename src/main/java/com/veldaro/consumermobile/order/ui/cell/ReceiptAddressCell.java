/*
 * Carries a receipt's address data for one grid cell: a title, two address lines, a store number
 * and a saved flag. It has no logic beyond getters. The saved flag is the only field that can
 * change after construction, through setSaved.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;

public class ReceiptAddressCell extends CommonCell {
    private String title;
    private String addressLine1;
    private String addressLine2;
    private String storeNumber;
    private boolean isSaved;

    public ReceiptAddressCell(String title, String addressLine1, String addressLine2, String storeNumber, boolean isSaved) {
        this.title = title;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.storeNumber = storeNumber;
        this.isSaved = isSaved;
    }

    @Override
    public int getAdapterId() {
        return 59;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    @Override
    public String getAnalyticsName() {
        return "DeliveryAddressCell";
    }

    /**
     * Returns the store number string passed to the constructor unchanged; no formatting is
     * applied.
     */
    public String getStoreNumberText() {
        return storeNumber;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }
}
