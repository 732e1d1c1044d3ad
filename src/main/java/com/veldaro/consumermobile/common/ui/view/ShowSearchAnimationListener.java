package com.veldaro.consumermobile.common.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the opening slide of the search button: the start button takes its place and the search
 * field and close button show. Mirrors SearchViewAnimationListener, which ends the closing slide.
 */
public final class ShowSearchAnimationListener implements Animation.AnimationListener {
    public final SearchViewWidget searchView;

    public ShowSearchAnimationListener(SearchViewWidget searchViewWidget) {
        this.searchView = searchViewWidget;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SearchViewWidget.getListener(this.searchView).onSearchViewChanged(SearchViewWidget.VIEW_STATE_ANIMATION_OPEN);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SearchViewWidget.getSearchButton(this.searchView).clearAnimation();
        SearchViewWidget.getSearchButton(this.searchView).setVisibility(View.GONE);
        SearchViewWidget.getSearchButtonStart(this.searchView).setVisibility(View.VISIBLE);
        SearchViewWidget.getCloseButton(this.searchView).setVisibility(View.VISIBLE);
        SearchViewWidget.getMaterialSearchView(this.searchView).setVisibility(View.VISIBLE);
        SearchViewWidget.getMaterialSearchView(this.searchView).showSearch();
        SearchViewWidget.resetAnimating(this.searchView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
