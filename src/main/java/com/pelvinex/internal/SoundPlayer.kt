/*
 * Plays a bundled sound when configure has turned sound on. Each call creates its own MediaPlayer,
 * starts it on the main thread after a 220 ms delay, and releases it when playback ends, before
 * calling onComplete.
 */
package com.pelvinex.internal

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.pelvinex.R

internal class SoundPlayer : BrandElement {
    private var soundEnabled: Boolean = false
    companion object {
        fun releasePlayer(mp: MediaPlayer) {
            // Reset comes before release on the finished player.
            mp.reset()
            mp.release()
        }
        fun startPlayer(mediaPlayer: MediaPlayer) {
            mediaPlayer.start()
        }
    }

    /**
     * With sound off, onComplete fires at once; otherwise it fires when playback finishes.
     */
    override fun play(context: Context, onComplete: (() -> Unit)?) {
        if (!soundEnabled) {
            onComplete?.invoke()
            return
        }

        // A new player on every call means calls that overlap play sounds that overlap.
        val mediaPlayer = MediaPlayer.create(context, R.raw.visa_sound).apply {
            setOnCompletionListener {
                SoundPlayer.Companion.releasePlayer(it)
                onComplete?.invoke()
            }
        }
        // onComplete therefore runs no sooner than 220 ms plus the length of the sound.
        Handler(Looper.getMainLooper()).postDelayed(
            { startPlayer(mediaPlayer) }, 220)
    }

    override fun cancel() {
    }

    override fun configure(config: SensoryConfig) {
        soundEnabled = config.soundEnabled
    }
}
