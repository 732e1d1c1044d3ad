/*
 * Title cell that spans one column. Its adapter id selects its view holder, and it reports to
 * analytics as "GetMyOffersTitleCell".
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class GetMyOfferTitleCell extends CommonCell {
    public GetMyOfferTitleCell() {
        this.cols = 1;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.GET_MY_OFFERS_TITLE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "GetMyOffersTitleCell";
    }
}
