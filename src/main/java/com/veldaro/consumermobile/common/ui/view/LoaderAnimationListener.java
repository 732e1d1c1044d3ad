package com.veldaro.consumermobile.common.ui.view;

import android.view.animation.Animation;

public final class LoaderAnimationListener implements Animation.AnimationListener {

    public final LoaderComponent loader;
    public final int visibility;

    public LoaderAnimationListener(LoaderComponent loader, int visibility) {
        this.loader = loader;
        this.visibility = visibility;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The visibility is set first. The out animation starts only after the in
        // animation has ended, so the two never overlap.
        LoaderComponent.setVisibilityFromParent(this.loader, this.visibility);
        this.loader.initOutAnim();
    }
}
