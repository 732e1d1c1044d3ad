/*
 * Holds the text and style of a single text row in the common cell grid. It keeps resource ids for
 * font, colour and size, the text itself, and a vertical spacing value, with the horizontal margin
 * in the inherited margin field. TextViewCellViewHolder reads these getters when binding, and
 * getAdapterId reports TEXT_VIEW_CELL.
 */
package com.veldaro.consumermobile.common.ui.cell;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.FontRes;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class TextViewCell extends CommonCell {

    private @FontRes int font;
    private @ColorRes int fontColor;
    private @DimenRes int fontSize;
    /**
     * The view holder applies this value in raw pixels as both the top and bottom margin.
     */
    private int verticalSpacing;
    private String text;


    public TextViewCell(String text, @DimenRes int margin, @ColorRes int fontColorId, @FontRes int fontId, int fontSizeId, int verticalSpacing) {
        this.text = text;
        this.margin = margin;
        this.font = fontId;
        this.fontColor = fontColorId;
        this.fontSize = fontSizeId;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public String getAnalyticsName() {
        return "TextViewCell";
    }

    public @FontRes int getFont() { return font; }

    public @ColorRes int getFontColor() { return fontColor; }

    public int getFontSize() { return fontSize; }

    public String getText() { return text; }

    public int getVerticalSpacing() { return verticalSpacing; }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.TEXT_VIEW_CELL;
    }
}
