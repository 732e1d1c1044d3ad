/*
 * Listens for a hide animation: when a property animation ends, the view is set GONE with its
 * drawing cache off, and at start the cache is switched on. Either step is skipped when the
 * optional wrapped listener returns true to take it over.
 */
package com.veldaro.consumermobile.common.util;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

public final class VisibilityAnimationListener implements ViewPropertyAnimatorListener {
    public final MaterialSearchViewAnimationUtil.AnimationListener listener;

    public VisibilityAnimationListener(MaterialSearchViewAnimationUtil.AnimationListener animationListener) {
        this.listener = animationListener;
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public final void onAnimationCancel(View view) {
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public final void onAnimationEnd(View view) {
        // A null listener is allowed and gives the default behavior. Cancel does nothing, so
        // visibility changes only through onAnimationEnd.
        if (listener == null || !listener.onAnimationEnd(view)) {
            // The view leaves the layout once the animation ends.
            view.setVisibility(View.GONE);
            view.setDrawingCacheEnabled(false);
        }
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public final void onAnimationStart(View view) {
        if (listener == null || !listener.onAnimationStart(view)) {
            view.setDrawingCacheEnabled(true);
        }
    }
}
