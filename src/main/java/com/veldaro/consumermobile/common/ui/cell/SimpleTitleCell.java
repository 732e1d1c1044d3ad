/*
 * Holds immutable data for a title row: its text, margin, and an optional height and text color
 * resource that are each -1 when not given. Every constructor chains down to the four-argument
 * one, which also sets cols to 2.
 */
package com.veldaro.consumermobile.common.ui.cell;

import androidx.annotation.ColorRes;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

@Deprecated
public class SimpleTitleCell extends CommonCell{

  @ColorRes
  private final int textColor;
  private final String text;

  private final int height;
  /**
   * Height and text color default to -1, which the row holder treats as no override.
   */
  public SimpleTitleCell(final String text, final int margin){

    this(text, margin, -1);
  }

  public SimpleTitleCell(final String text, final int margin, final int height){
    this(text, margin, height, -1);
  }

  public SimpleTitleCell(final String text, final int margin, final int height, @ColorRes final int textColor){
    cols = 2;
    this.margin = margin;
    this.text = text;
    this.height = height;
    this.textColor = textColor;
  }

  @Override
  public int getAdapterId() {
    return CommonCellConstants.SIMPLE_LIST_TITLE_CELL;
  }

  @Override
  public String getAnalyticsName() {
    return "Title Cell : "+text;
  }

  public int getHeight() {
    return height;
  }

  public String getText() {
    return text;
  }

  @ColorRes
  public int getTextColor(){
    return textColor;
  }
}
