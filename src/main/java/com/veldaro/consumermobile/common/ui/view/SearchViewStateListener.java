package com.veldaro.consumermobile.common.ui.view;

import com.veldaro.consumermobile.common.ui.view.materialsearchview.MaterialSearchView;

/**
 * Tells the widget's listener when the search field has opened or closed.
 */
public final class SearchViewStateListener implements MaterialSearchView.SearchViewListener {
    public final SearchViewWidget searchView;

    public SearchViewStateListener(SearchViewWidget searchViewWidget) {
        this.searchView = searchViewWidget;
    }

    @Override
    public void onSearchViewShown() {
        SearchViewWidget.getListener(this.searchView).onSearchViewChanged(SearchViewWidget.VIEW_STATE_OPEN);
    }

    @Override
    public void onSearchViewClosed() {
        SearchViewWidget.getListener(this.searchView).onSearchViewChanged(SearchViewWidget.VIEW_STATE_CLOSE);
    }
}
