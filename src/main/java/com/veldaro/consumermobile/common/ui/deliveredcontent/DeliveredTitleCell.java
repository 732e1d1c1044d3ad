/*
 * Cell that holds the DeliveredTitle for a page's title row. BaseDeliveredContentFragment adds it
 * only when the title text is non-null, and DeliveredTitleCellViewHolder reads it through
 * getDeliveredTitle.
 */
package com.veldaro.consumermobile.common.ui.deliveredcontent;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredTitle;

public class DeliveredTitleCell extends CommonCell {

    private final DeliveredTitle deliveredTitle;

    public DeliveredTitleCell(DeliveredTitle deliveredTitle) {
        this.deliveredTitle = deliveredTitle;
        // One grid column wide.
        cols = 1;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.DELIVERED_TITLE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "DeliveredTitleCell";
    }

    public DeliveredTitle getDeliveredTitle() {
        return deliveredTitle;
    }
}
