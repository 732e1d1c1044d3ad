package com.veldaro.consumermobile.common.util;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Gives an animated drawable resource (an animated WebP or GIF, API 28+) its animation type.
 */
@RequiresApi(28)
public final class AnimatedImageDrawableCompat {

    private AnimatedImageDrawableCompat() {
    }

    /**
     * The drawable as an AnimatedImageDrawable, not yet started; null when it is none.
     */
    @Nullable
    public static AnimatedImageDrawable toAnimatedImageDrawable(@Nullable Drawable drawable) {
        return drawable instanceof AnimatedImageDrawable ? (AnimatedImageDrawable) drawable : null;
    }
}
