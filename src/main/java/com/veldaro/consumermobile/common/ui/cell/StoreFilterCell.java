/*
 * Holds a filter row's label, its filter text and whether it is checked. The checked flag is the
 * only state that changes, because the holder flips it on each click so the choice is still there
 * when the row is bound again.
 */
package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class StoreFilterCell extends CommonCell{

  private String text;
  private String filterText;
  private boolean isChecked;

  public StoreFilterCell(String text, String filterText, int margin, boolean isChecked){
    // cols is 2, like the other list rows.
    this.cols = 2;
    this.margin = margin;
    this.text = text;
    this.isChecked = isChecked;
    this.filterText = filterText;
  }

  @Override
  public int getAdapterId() {
    return CommonCellConstants.STORE_FILTER_CELL;
  }

  @Override
  public String getAnalyticsName() {
    return "StoreFilterCell";
  }

  public String getFilterText() {
    return filterText;
  }

  public String getText() {
    return text;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public void setChecked(boolean checked) {
    isChecked = checked;
  }
}
