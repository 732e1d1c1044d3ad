package com.pelvinex.internal

import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable

/**
 * Runs the given action, if any, when a logo mask's animation ends.
 */
internal class MaskAnimationCallback(private val onEnd: (() -> Unit)?) : Animatable2.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        onEnd?.invoke()
    }
}
