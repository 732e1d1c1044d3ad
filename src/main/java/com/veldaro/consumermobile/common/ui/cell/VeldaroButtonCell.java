package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.ui.view.VeldaroButton;

/**
 * Cell whose VeldaroButton is only a source of text, colors and enabled state for the holder's own
 * button. commonCellId serves both as the adapter id and as the item id reported on click.
 */
public class VeldaroButtonCell extends CommonCell {

  private final VeldaroButton veldaroButton;
  private final int commonCellId;
  private String action;

  public VeldaroButtonCell(VeldaroButton button, int margin, int commonCellId) {
    // The action is null when this constructor is used.
    this(button, margin, commonCellId, null);
  }

  public VeldaroButtonCell(VeldaroButton button, int margin, int commonCellId, String action) {
    veldaroButton = button;
    this.margin = margin;
    this.commonCellId = commonCellId;
    this.action = action;
  }

  public String getAction() {
    return action;
  }

  @Override
  public int getAdapterId() {
    return commonCellId;
  }

  @Override
  public String getAnalyticsName() {
    return "Default Button Cell";
  }

  public int getCommonCellId() {
    return commonCellId;
  }

  public VeldaroButton getVeldaroButton() {
    return veldaroButton;
  }
}
