package com.veldaro.consumermobile.common.util;

import android.view.View;

/**
 * Animation callbacks of the search view, forwarded by ViewAnimatorAdapter,
 * DrawingCacheAnimationListener and VisibilityAnimationListener.
 */
public final class MaterialSearchViewAnimationUtil {

    private MaterialSearchViewAnimationUtil() {
    }

    public interface AnimationListener {
        /** Returns true when it has handled the start itself, so the default handling is skipped. */
        boolean onAnimationStart(View view);

        /** Returns true when it has handled the end itself, so the default handling is skipped. */
        boolean onAnimationEnd(View view);

        void onAnimationCancel(View view);
    }
}
