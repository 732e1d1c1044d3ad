/*
 * Models a horizontal divider whose height is a dimension resource and whose color is a color
 * resource, with an optional side margin.
 */
package com.veldaro.consumermobile.common.ui.cell;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class DividerCell extends CommonCell {
    @DimenRes
    private int height;

    public DividerCell() {
        // Defaults: no margin, the common divider height and the body background color.
        this(0, R.dimen.divider_common_height, R.color.body_bg);
    }

    public DividerCell(int margin, @DimenRes int height, @ColorRes int color) {
        this.margin = margin;
        this.height = height;
        this.color = color;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.DIVIDER_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "DividerCell";
    }

    public int getHeight() {
        return height;
    }
}
