/*
 * Immutable cell data for a phone row: the number to show and dial, and whether a divider is drawn
 * above it; PhoneCallViewHolder reads both.
 */
package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class PhoneNumberCell extends CommonCell {
    private final String phoneNumber;
    private final boolean showTopDivider;

    public PhoneNumberCell(String phoneNumber, boolean showTopDivider) {
        this.phoneNumber = phoneNumber;
        this.showTopDivider = showTopDivider;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.PHONE_CALL_CELL;
    }

    @Override
    public String getAnalyticsName() {
        // The number is part of the analytics name, so each number yields a distinct name.
        return "Phone Number Cell : " + this.phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isShowTopDivider() {
        return showTopDivider;
    }
}
