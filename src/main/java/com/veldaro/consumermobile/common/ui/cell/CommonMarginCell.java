/*
 * Models a full-width spacer of a given height, with an optional background color resource, that
 * CommonMarginCellViewHolder draws.
 */
package com.veldaro.consumermobile.common.ui.cell;

import androidx.annotation.ColorRes;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class CommonMarginCell extends CommonCell {
    private int height;

    public CommonMarginCell(int height) {
        this.cols = 2;
        // Height is used directly as a layout height, so it is in pixels, unlike DividerCell's
        // dimension resource.
        this.height = height;
    }

    /**
     * Without a color the inherited -1 stays, and the holder then restores the spacer's default
     * background.
     */
    public CommonMarginCell(int height, @ColorRes int color) {
        this.cols = 2;
        this.height = height;
        this.color = color;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.COMMON_MARGIN_CELL;
    }

    @Override
    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void setColor(@ColorRes int color) {
        this.color = color;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String getAnalyticsName() {
        return "MarginedCellClicked---this shouldn't happen";
    }
}
