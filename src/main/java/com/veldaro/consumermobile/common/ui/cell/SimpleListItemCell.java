/*
 * Holds a simple list row: its main text, optional info text, whether a bottom line is drawn, an
 * optional fixed height and an optional text color resource. A height or text color of -1 means no
 * override, and SimpleListItemCellViewHolder checks for that value.
 */
package com.veldaro.consumermobile.common.ui.cell;

import androidx.annotation.ColorRes;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class SimpleListItemCell extends CommonCell {

  private String text;
  private String infoText;
  /**
   * There is no setter, so every row ripples.
   */
  private boolean shouldRipple = true;
  private boolean showLine;
  private int height;
  @ColorRes
  private int textColor;

  /**
   * The shorter constructors show the line and leave both height and text color at -1.
   */
  public SimpleListItemCell(String text, int margin) {
    this(text, null, true, margin, -1, -1);
  }

  public SimpleListItemCell(String text, int margin, int height) {
    this(text, null, true, margin, height, -1);
  }

  public SimpleListItemCell(String text, String infoText, int margin) {
    this(text, infoText, true, margin, -1, -1);
  }

  public SimpleListItemCell(String text, String infoText, boolean showLine, int margin, int height,
      @ColorRes int textColor) {
    // cols is 2, as in the other list-style cells.
    this.cols = 2;
    this.margin = margin;
    this.text = text;
    this.infoText = infoText;
    this.showLine = showLine;
    this.height = height;
    this.textColor = textColor;
  }

  @Override
  public int getAdapterId() {
    return CommonCellConstants.SIMPLE_LIST_ITEM_CELL;
  }

  @Override
  public String getAnalyticsName() {
    return "Simple List Cell " + this.text;
  }

  public int getHeight() {
    return height;
  }

  public String getInfoText() {
    return infoText;
  }

  public String getText() {
    return text;
  }

  public int getTextColor() {
    return textColor;
  }

  public boolean isShowLine() {
    return showLine;
  }

  public void setText(String text){
    this.text = text;
  }

  public boolean shouldRipple() {
    return shouldRipple;
  }

}
