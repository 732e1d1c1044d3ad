/*
 * Adds nothing to SimpleTitleCell, so height and text color stay -1.
 */
package com.veldaro.consumermobile.common.ui.cell;

public class SimpleListTitleCell extends SimpleTitleCell {

  public SimpleListTitleCell(final String text, final int margin) {
    super(text, margin);
  }
}
