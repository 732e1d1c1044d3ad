package com.veldaro.consumermobile.common.ui.view;

import android.view.animation.Animation;

public final class LoaderAnimationListener implements Animation.AnimationListener {

    public final LoaderComponent loader;
    public final int position;

    public LoaderAnimationListener(LoaderComponent loader, int position) {
        this.loader = loader;
        this.position = position;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Visibility for this position is set first. The out animation starts only after the in
        // animation has ended, so the two never overlap.
        LoaderComponent.setVisibilityFromParent(this.loader, this.position);
        this.loader.initOutAnim();
    }
}
