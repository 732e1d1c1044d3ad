/*
 * Bridges MaterialSearchView query events to the listener returned by
 * SearchViewWidget.getListener: both submits and text changes call onSearchTextChanged, with true
 * flagging a submit and false a change as typed.
 */
package com.veldaro.consumermobile.common.ui.view;

import com.veldaro.consumermobile.common.ui.view.materialsearchview.MaterialSearchView;

public final class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {

  public final SearchViewWidget widget;

  public SearchQueryListener(SearchViewWidget widget) {
    this.widget = widget;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    SearchViewWidget.getListener(widget).onSearchTextChanged(query, true);
    return true;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    SearchViewWidget.getListener(widget).onSearchTextChanged(newText, false);
    return false;
  }
}
