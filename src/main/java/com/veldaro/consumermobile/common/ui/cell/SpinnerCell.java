/*
 * Carries a title and the choices for a spinner row. The list is kept by reference, so changes
 * made to it later show up at the next bind.
 */
package com.veldaro.consumermobile.common.ui.cell;

import java.util.List;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class SpinnerCell extends CommonCell {

  private final List<String> items;
  private final String title;

  public SpinnerCell(String title, List<String> items) {
    this.title = title;
    this.items = items;
  }

  @Override
  public int getAdapterId() {
    return CommonCellConstants.SPINNER_CELL;
  }

  @Override
  public String getAnalyticsName() {
    return "SpinnerCell " + title;
  }

  public List<String> getItems() {
    return items;
  }

  public String getTitle() {
    return title;
  }

}
