/*
 * Cell that carries a footer LinkInfo to BlueTextLinkCellViewHolder, which shows its link text
 * underlined; getAdapterId returns the constant that pairs the cell with that holder.
 */
package com.veldaro.consumermobile.common.ui.deliveredcontent;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.model.deliveredcontent.LinkInfo;

public class BlueLinkTextCell extends CommonCell {

    private final LinkInfo linkInfo;

    public BlueLinkTextCell(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
        // Takes a single grid column.
        cols = 1;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.BLUE_LINK_TEXT_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "BlueLinkTextCell";
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }
}
