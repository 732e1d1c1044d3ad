/*
 * Drives the closing animation of a SearchViewWidget. When the animation starts, it reports the
 * animation-close state to the widget's listener. When it ends, it hides the start search button,
 * shows the regular one, closes the material search view and resets the widget's animating state.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;
import android.view.animation.Animation;

public final class SearchViewAnimationListener implements Animation.AnimationListener {

    public final SearchViewWidget searchView;

    public SearchViewAnimationListener(SearchViewWidget searchViewWidget) {
        this.searchView = searchViewWidget;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SearchViewWidget.getSearchButtonStart(this.searchView)
                .setVisibility(View.GONE);
        SearchViewWidget.getSearchButton(this.searchView)
                .setVisibility(View.VISIBLE);
        SearchViewWidget.getMaterialSearchView(this.searchView)
                .closeSearch();
        // The reset runs last, after the buttons and search view are settled, so the widget leaves
        // its animating state only once closing is complete.
        SearchViewWidget.resetAnimating(this.searchView);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        SearchViewWidget.getListener(this.searchView).onSearchViewChanged(SearchViewWidget.VIEW_STATE_ANIMATION_CLOSE);
    }
}
