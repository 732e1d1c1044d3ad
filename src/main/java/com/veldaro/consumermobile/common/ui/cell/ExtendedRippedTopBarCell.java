/*
 * Models a top bar cell with a title and a theme color resource; the theme is kept apart from the
 * inherited color, which stays -1 so the base bind does not paint the background.
 */
package com.veldaro.consumermobile.common.ui.cell;

import androidx.annotation.ColorRes;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class ExtendedRippedTopBarCell extends CommonCell {
    private String title;
    @ColorRes
    private int colorTheme;

    public ExtendedRippedTopBarCell(String title, @ColorRes int colorTheme) {
        this.title = title;
        this.colorTheme = colorTheme;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.EXTENDED_RIPPED_TOP_BAR;
    }

    public int getColorTheme() {
        return colorTheme;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getAnalyticsName() {
        return "ExtendedRippedTopBarCell";
    }
}
