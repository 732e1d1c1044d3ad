package com.pelvinex.internal

import android.content.Context
import android.os.Vibrator

internal class HapticPlayer : BrandElement {
    private var hapticEnabled: Boolean = false

    /**
     * onComplete runs only when haptics are off; the vibrating path never calls it.
     */
    override fun play(context: Context, onComplete: (() -> Unit)?) {
        if (!hapticEnabled) {
            onComplete?.invoke()
            return
        }

        // Without a vibrator service, this returns silently and skips onComplete.
        val vibrator =
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return

        // Alternating off/on durations in milliseconds; -1 plays the pattern once
        val timings = longArrayOf(
            0, 102, 48, 114,
            179, 84, 60, 90
        )

        vibrator.vibrate(
            timings,
            -1
        )
    }

    override fun cancel() {

    }

    override fun configure(config: SensoryConfig) {
        hapticEnabled = config.hapticEnabled
    }
}
