// Stand-in for the card brand sensory-branding SDK's entry classes (no registry serves it): it joins the SDK's own pieces in src/main/java/com/pelvinex/internal.
package com.pelvinex.internal

import android.content.Context

/**
 * One part of the branding moment. The views show, hide and apply a config; the players play,
 * cancel and configure. Each name is the other's alias, so an element overrides one of each pair.
 */
internal interface BrandElement {
    fun show(context: Context, completion: (() -> Unit)?): Unit = play(context, completion)

    fun play(context: Context, onComplete: (() -> Unit)?): Unit = show(context, onComplete)

    fun hide(): Unit = cancel()

    fun cancel(): Unit = hide()

    fun applyConfig(config: SensoryConfig): Unit = configure(config)

    fun configure(config: SensoryConfig): Unit = applyConfig(config)
}
