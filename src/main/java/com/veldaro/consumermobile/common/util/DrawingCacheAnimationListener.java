/*
 * Wraps a search-view AnimationListener as a property-animator listener. Unless the wrapped
 * listener returns true to say it handled the callback, this listener turns the view's drawing
 * cache on when an animation starts and off when it ends.
 */
package com.veldaro.consumermobile.common.util;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

public final class DrawingCacheAnimationListener implements ViewPropertyAnimatorListener {
    public final MaterialSearchViewAnimationUtil.AnimationListener listener;

    public DrawingCacheAnimationListener(MaterialSearchViewAnimationUtil.AnimationListener animationListener) {
        this.listener = animationListener;
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public final void onAnimationCancel(View view) {
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public final void onAnimationEnd(View view) {
        // The listener must be non-null here. A true return leaves the cache setting as it was,
        // and cancel changes nothing.
        if (!this.listener.onAnimationEnd(view)) {
            view.setDrawingCacheEnabled(false);
        }
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public final void onAnimationStart(View view) {
        if (!this.listener.onAnimationStart(view)) {
            view.setDrawingCacheEnabled(true);
        }
    }
}
