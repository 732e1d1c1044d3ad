/*
 * Adapts framework Animator callbacks to a search-view AnimationListener. Animator callbacks carry
 * no view, so the adapter supplies the one captured at construction. Start, end and cancel are
 * forwarded with their return values ignored, and repeats are dropped.
 */
package com.veldaro.consumermobile.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorAdapter extends AnimatorListenerAdapter {
    public final MaterialSearchViewAnimationUtil.AnimationListener listener;
    public final View view;

    public ViewAnimatorAdapter(View view, MaterialSearchViewAnimationUtil.AnimationListener animationListener) {
        this.listener = animationListener;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Cancel is forwarded on its own. The framework still calls onAnimationEnd after a cancel,
        // so the listener sees both.
        this.listener.onAnimationCancel(this.view);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.listener.onAnimationEnd(this.view);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.listener.onAnimationStart(this.view);
    }
}
