/*
 * Click handler for the quantity selector's buttons: a type of 0 routes the click to
 * QuantitySelector.handleMinusClick and any other type to handlePlusClick, passing the clicked
 * view along.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;

public final class QuantityClickListener implements View.OnClickListener {

  public final QuantitySelector selector;
  public final int type;

  public QuantityClickListener(QuantitySelector selector, int type) {
    this.type = type;
    this.selector = selector;
  }

  @Override
  public void onClick(View v) {
    switch (type) {
      case 0:
        QuantitySelector.handleMinusClick(selector, v);
        break;
      default:
        QuantitySelector.handlePlusClick(selector, v);
        break;
    }
  }
}
