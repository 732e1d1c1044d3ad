/*
 * Handles clicks for the search widget's controls: type 0 calls SearchViewWidget.handleSearchClick
 * and every other type calls handleCloseClick, so one class serves both buttons depending on the
 * constructor argument.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;

public final class SearchViewClickListener implements View.OnClickListener {

  public final SearchViewWidget widget;
  public final int type;

  public SearchViewClickListener(SearchViewWidget widget, int type) {
    this.type = type;
    this.widget = widget;
  }

  @Override
  public void onClick(View v) {
    switch (type) {
      case 0:
        SearchViewWidget.handleSearchClick(widget, v);
        break;
      default:
        SearchViewWidget.handleCloseClick(widget, v);
        break;
    }
  }
}
