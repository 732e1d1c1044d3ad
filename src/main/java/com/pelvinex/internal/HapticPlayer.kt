package com.pelvinex.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Vibrator

internal class HapticPlayer : BrandElement {
    private var hapticEnabled: Boolean = false

    /**
     * onComplete runs immediately when haptics are off, otherwise once the pattern has played.
     */
    override fun play(context: Context, onComplete: (() -> Unit)?) {
        if (!hapticEnabled) {
            onComplete?.invoke()
            return
        }

        // Without a vibrator service, this calls onComplete and returns.
        val vibrator =
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: run {
                onComplete?.invoke()
                return
            }

        // Alternating off/on durations in milliseconds; -1 plays the pattern once
        val timings = longArrayOf(
            0, 102, 48, 114,
            179, 84, 60, 90
        )

        vibrator.vibrate(
            timings,
            -1
        )

        if (onComplete != null) {
            Handler(Looper.getMainLooper()).postDelayed({ onComplete.invoke() }, timings.sum())
        }
    }

    override fun cancel() {

    }

    override fun configure(config: SensoryConfig) {
        hapticEnabled = config.hapticEnabled
    }
}
