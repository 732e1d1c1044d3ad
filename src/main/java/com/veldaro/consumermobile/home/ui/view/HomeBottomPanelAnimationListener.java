/*
 * Routes the end of a spring animation to one of three static HomeBottomPanel handlers. The
 * handler is chosen by an integer fixed at construction, and the panel and every end-of-animation
 * argument are passed along unchanged.
 */
package com.veldaro.consumermobile.home.ui.view;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class HomeBottomPanelAnimationListener implements DynamicAnimation.OnAnimationEndListener {
    // Selects which panel callback handles the end of the animation
    public final int which;
    public final HomeBottomPanel panel;

    public HomeBottomPanelAnimationListener(HomeBottomPanel panel, int which) {
        this.which = which;
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {
        // 0 selects the spring-up handler and 1 the spring-down handler. Any other value,
        // including negatives, falls through to the reset handler.
        switch (which) {
            case 0:
                HomeBottomPanel.handleSpringUpEnd(panel, dynamicAnimation, canceled, value, velocity);
                return;
            case 1:
                HomeBottomPanel.handleSpringDownEnd(panel, dynamicAnimation, canceled, value, velocity);
                return;
            default:
                HomeBottomPanel.handleSpringResetEnd(panel, dynamicAnimation, canceled, value, velocity);
                return;
        }
    }
}
