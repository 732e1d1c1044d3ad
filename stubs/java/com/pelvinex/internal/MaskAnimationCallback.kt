// Stand-in for the card brand sensory-branding SDK's entry classes (no registry serves it): it joins the SDK's own pieces in src/main/java/com/pelvinex/internal.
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
