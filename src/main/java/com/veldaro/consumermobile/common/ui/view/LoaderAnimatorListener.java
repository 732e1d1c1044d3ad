/*
 * When the animator ends, waits 2000 ms and then calls LoaderComponent.finishSuccess with the
 * loader, closing listener, flag and message captured at construction.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.animation.Animator;
import android.os.Handler;


public final class LoaderAnimatorListener implements Animator.AnimatorListener {

    public final LoaderComponent loader;
    public final LoaderComponent.LoaderClosingInterface closingListener;
    public final boolean animated;
    public final String message;

    public LoaderAnimatorListener(LoaderComponent loader, LoaderComponent.LoaderClosingInterface closingListener, boolean animated, String message) {
        this.loader = loader;
        this.closingListener = closingListener;
        this.animated = animated;
        this.message = message;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Handler() with no Looper binds to the looper of the thread running this callback, so the
        // delayed finish runs on that same thread. Android calls onAnimationEnd after a cancel as
        // well, so a cancelled animation also schedules the finish.
        new Handler().postDelayed(() -> LoaderComponent.finishSuccess(loader, closingListener, animated, message), 2000L);
    }
}
