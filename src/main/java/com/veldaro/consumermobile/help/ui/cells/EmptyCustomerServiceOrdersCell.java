/*
 * A marker cell for the empty customer service orders view; it holds no data and returns only its
 * adapter id and an analytics name.
 */
package com.veldaro.consumermobile.help.ui.cells;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class EmptyCustomerServiceOrdersCell extends CommonCell {
    @Override
    public int getAdapterId() {
        return CommonCellConstants.EMPTY_CUSTOMER_SERVICE_ORDERS;
    }

    @Override
    public String getAnalyticsName() {
        return "OrderHelpStatusCell";
    }
}
