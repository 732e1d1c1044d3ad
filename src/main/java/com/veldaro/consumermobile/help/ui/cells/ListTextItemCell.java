/*
 * Holds one line of list text with its size, typeface, horizontal margin, an associated value and
 * a color resource, all set only in the constructor. ListTextItemCellViewHolder reads these values
 * to style its text view.
 */
package com.veldaro.consumermobile.help.ui.cells;

import android.graphics.Typeface;

import androidx.annotation.ColorRes;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class ListTextItemCell extends CommonCell {
    private String text;
    /**
     * Size in pixels as the view holder applies it; -1 keeps the layout's default size.
     */
    private float textSize;
    private Typeface typeface;
    /**
     * Margin in pixels, applied to both the left and right sides; -1 leaves the layout params
     * untouched.
     */
    private int margin;
    private String associatedValue;
    /**
     * A color resource id, not a resolved color value.
     */
    @ColorRes
    private int textColor;

    public ListTextItemCell(String text, float textSize, Typeface typeface, int margin, String associatedValue, @ColorRes int textColor) {
        this.text = text;
        this.textSize = textSize;
        this.typeface = typeface;
        this.margin = margin;
        this.associatedValue = associatedValue;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public int getMargin() {
        return margin;
    }

    @Override
    public String getAnalyticsName() {
        return "ListTextItemCell";
    }

    public String getAssociatedValue() {
        return associatedValue;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.LIST_TEXT_ITEM_CELL;
    }

    public int getTextColor() {
        return textColor;
    }
}
