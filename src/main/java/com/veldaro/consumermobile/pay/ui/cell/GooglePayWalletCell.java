/*
 * Marker cell with no data of its own that supplies only a fixed adapter id and analytics name for
 * the wallet list.
 */
package com.veldaro.consumermobile.pay.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class GooglePayWalletCell extends CommonCell {

    @Override
    public int getAdapterId() {
        return CommonCellConstants.GOOGLE_PAY_WALLET_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "GooglePayCell";
    }
}
