/*
 * Plays a logo intro. Five drawable animations, on the two masks and three letters, start together
 * while the whole view slides left over 1250 ms from a third of its width to its resting place. 80
 * ms after the slide ends the view hides and the completion runs. `applyConfig` tints the masks
 * with the backdrop colour and the bars and letters with the foreground colour. `show` makes the
 * view visible before posting the sequence, so the width used for the slide start is available.
 */
package com.pelvinex.internal

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable2
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.animation.PathInterpolatorCompat
import com.pelvinex.R

internal class LogoElement(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    BrandElement {

    private val leftMask: ImageView =
        LayoutInflater.from(context).inflate(R.layout.logo_layer, this, true)
            .findViewById(R.id.v_left_mask)
    private val leftBar: ImageView = findViewById(R.id.v_left)
    private val rightMask: ImageView = findViewById(R.id.v_right_mask)
    private val rightBar: ImageView = findViewById(R.id.v_right)
    private val letterI: ImageView = findViewById(R.id.i)
    private val letterS: ImageView = findViewById(R.id.s)
    private val letterA: ImageView = findViewById(R.id.a)

    override fun hide() {
        visibility = GONE
    }

    override fun show(context: Context, completion: (() -> Unit)?) {
        visibility = VISIBLE
        // The sequence is posted so it runs after a layout pass; until then width can be 0 and the
        // slide would start from 0.
        this.post { animateSequence(completion) }
    }

    private fun animateSequence(completion: (() -> Unit)?) {
        startMaskAnimation(leftMask)
        startMaskAnimation(rightMask)
        startMaskAnimation(letterI)
        startMaskAnimation(letterS)
        startMaskAnimation(letterA)

        animateSlide(completion)
    }

    /**
     * The view's drawable must implement Animatable2, otherwise the cast throws
     * ClassCastException; each call registers a new callback before starting.
     */
    private fun startMaskAnimation(view: ImageView) {
        (view.drawable as Animatable2).apply {
            registerAnimationCallback(
                MaskAnimationCallback(
                    null
                )
            )

            start()
        }
    }

    private fun animateSlide(completion: (() -> Unit)?) {
        // Control points (0.9, 0) and (0.1, 1) give a slow start, a fast middle and a slow settle.
        val slideInterpolator =
            PathInterpolatorCompat.create(0.9f, 0f, 0.1f, 1f)
        val slideShowAnimator =
            ObjectAnimator.ofFloat(this, "translationX", width * 0.333f, 0f).apply {
                interpolator = slideInterpolator
                duration = 1250
            }

        val onAnimationEnd = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The extra 80 ms keeps the final frame on screen briefly before the view is
                // hidden and the caller is told.
                postDelayed({
                    visibility = GONE
                    completion?.invoke()
                }, 80)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }

        slideShowAnimator.addListener(onAnimationEnd)

        // The start is posted once more, so it runs a message after the mask animations have
        // begun.
        post {
            slideShowAnimator.start()
        }
    }

    override fun applyConfig(config: SensoryConfig) {
        // Masks take the backdrop colour while the bars and letters below take the foreground
        // colour.
        val backgroundTint = ColorStateList.valueOf(config.backdropColor)
        leftMask.imageTintList = backgroundTint
        rightMask.imageTintList = backgroundTint

        val foregroundTint = ColorStateList.valueOf(config.foregroundColor)
        leftBar.imageTintList = foregroundTint
        rightBar.imageTintList = foregroundTint
        letterI.imageTintList = foregroundTint
        letterS.imageTintList = foregroundTint
        letterA.imageTintList = foregroundTint
    }
}
