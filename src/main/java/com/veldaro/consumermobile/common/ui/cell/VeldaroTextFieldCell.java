/*
 * Holds a text field row's hint, minimum and maximum character counts and line count, plus the
 * text that was entered. The value starts as null and changes only through setValue, so anything
 * reading it has to handle null until then.
 */
package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class VeldaroTextFieldCell extends CommonCell {

  private String hintText;
  private int minCharacters;
  private int maxCharacters;
  private int lines;

  /**
   * Unlike the list cells, this constructor sets neither margin nor cols, so both stay as
   * CommonCell leaves them.
   */
  public VeldaroTextFieldCell(String hintText, int minCharacters, int maxCharacters,
      int lines) {
    this.hintText = hintText;
    this.minCharacters = minCharacters;
    this.maxCharacters = maxCharacters;
    this.lines = lines;
  }

  @Override
  public int getAdapterId() {
    return CommonCellConstants.VELDARO_TEXT_FIELD_CELL;
  }

  @Override
  public String getAnalyticsName() {
    return "VeldaroTextField";
  }

  public String getHintText() {
    return hintText;
  }

  public int getLines() {
    return lines;
  }

  public int getMaxCharacters() {
    return maxCharacters;
  }

  public int getMinCharacters() {
    return minCharacters;
  }

  public String getValue() {
    return value;
  }

  private String value = null;

  public void setValue(String value) {
    this.value = value;
  }
}
