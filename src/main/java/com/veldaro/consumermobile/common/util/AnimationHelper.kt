/*
 * Stateless singleton of fire-and-forget helpers that animate views: value animators for
 * background color, counter text, height and layout weight, ViewPropertyAnimator fades and slides,
 * and view Animations for shake and rotation. Most helpers start their animation at once and
 * return nothing. pulse returns its started endless animator for the caller to cancel.
 * createShimmerAnimator returns an unstarted endless animator that feeds a shimmer drawable, so
 * the caller owns start and cancel. areSystemAnimationsEnabled lets callers check the device
 * animation scales first.
 */
package com.veldaro.consumermobile.common.util

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.IntEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroShimmerDrawable
import com.veldaro.consumermobile.common.ui.view.ViewWeightAnimationWrapper

object AnimationHelper {

    private const val SHIMMER_DURATION: Long = 1000
    private const val SHIMMER_START_VALUE: Float = 0f
    private const val SHIMMER_END_VALUE: Float = 1.3f
    /**
     * Evaluates to 300 ms, so a shimmer cycle lasts 1300 ms while the value runs 0f to 1.3f.
     */
    private const val SHIMMER_DELAY: Float = SHIMMER_DURATION * .3f

    @JvmStatic
    fun animateColorChange(context: Context, @ColorRes fromColor: Int, @ColorRes toColor: Int, view: View) {
        val colorFrom = ContextCompat.getColor(context, fromColor)
        val colorTo = ContextCompat.getColor(context, toColor)
        // ArgbEvaluator blends each channel on its own, so going from opaque black to opaque white
        // passes through mid grey; each frame replaces the view's background with a plain color.
        ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).apply {
            duration = 450
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Int
                view.setBackgroundColor(animatedValue)
            }
            start()
        }
    }

    @JvmStatic
    fun animateCount(fromValue: Int, toValue: Int, textView: TextView) {
        // Each frame shows the whole number reached, e.g. 0 to 10 over 700 ms, and numbers can be
        // skipped on slow frames.
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(fromValue, toValue)
        valueAnimator.apply {
            duration = 700
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue
                textView.text = animatedValue.toString()
            }
            start()
        }
    }

    @JvmStatic
    fun animateCount(fromValue: Float, toValue: Float, textView: TextView) {
        // This Float overload formats through NumberFormatUtil.formatCurrency, so passing Int or
        // Float arguments decides whether the text is plain or currency.
        val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(fromValue, toValue).apply {
            duration = 700
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Float
                textView.text = NumberFormatUtil.formatCurrency(animatedValue)
            }
            start()
        }
    }

    @JvmStatic
    fun collapse(v: View) {
        // Needs a prior measure; with a measured height of 0 the animator runs 0 to 0 and the view
        // goes GONE at once.
        val initialHeight: Int = v.measuredHeight
        ValueAnimator.ofObject(IntEvaluator(), 0, initialHeight).apply {
            // Duration in ms equals the height in dp: 300 px at density 2 gives 150 ms.
            duration = (initialHeight / v.context.resources.displayMetrics.density).toInt().toLong()
            addUpdateListener { animator ->
                val layoutParams = v.layoutParams
                layoutParams.height = initialHeight - (animator.animatedValue as Int)
                v.requestLayout()
                // True only on the final frame; the height stays 0 afterwards, which expand
                // overwrites as it grows from 0.
                if (animator.animatedValue as Int == initialHeight) {
                    v.visibility = View.GONE
                }
            }
            start()
        }
    }

    @JvmStatic
    fun expand(v: View) {
        (v.parent as View).apply {
            // Measures at the parent's exact width with unbounded height to get the natural
            // height; the cast throws if the parent is null or not a View.
            v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }
        val targetHeight: Int = v.measuredHeight
        v.visibility = View.VISIBLE
        ValueAnimator.ofObject(IntEvaluator(), 0, targetHeight).apply {
            duration = (targetHeight / v.context.resources.displayMetrics.density).toInt().toLong()
            addUpdateListener { animator ->
                val layoutParams = v.layoutParams
                // When the animation ends, the height stays a fixed pixel count equal to the
                // measured height rather than wrap content.
                layoutParams.height = animator.animatedValue as Int
                v.requestLayout()
            }
            start()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun fadeViewIn(view: View, duration: Int = -1) {
        view.run {
            // Resetting alpha makes the fade always start from transparent, even for a view that
            // was already showing.
            alpha = 0f
            visibility = View.VISIBLE
            val viewPropertyAnimator = animate().alpha(1f)
            // -1 means keep ViewPropertyAnimator's default duration.
            if (duration != -1) viewPropertyAnimator.duration = duration.toLong()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun fadeViewOut(view: View, duration: Int = 300) {
        view.run {
            // Only alpha changes; visibility is left as it was, so the view keeps its layout
            // space.
            view.animate().alpha(0f).duration = duration.toLong()
        }
    }

    @JvmStatic
    fun performShake(context: Context?, view: View) {
        view.let {
            val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
            // A view Animation only moves the drawing, not the view's bounds.
            view.startAnimation(shake)
        }
    }

    /*
    from = start angle, to = end angle
    WHEN from is -360 and to is 360 it rotates Clockwise
    WHEN from 360 and to is -360 it rotates Counter clock wise
     */
    @JvmStatic
    fun rotate(view: View, from: Int, to: Int) {
        view.let {
            val animation = RotateAnimation(from.toFloat(), to.toFloat(),
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f)
            animation.duration = 300
            // Keeps the end angle after finishing, e.g. rotate(view, 0, 180) leaves the view
            // flipped instead of snapping back; the pivot is the view's centre.
            animation.fillAfter = true
            animation.interpolator = LinearInterpolator()
            view.startAnimation(animation)
        }
    }

    @JvmStatic
    fun animateViewLeftOffScreen(view: View) {
        view.apply {
            // Moves the right edge to the parent's left edge: x 40 and width 200 give -240, so
            // left ends at -200 and right at 0.
            animate().translationX((x + width) * -1)
        }
    }

    @JvmStatic
    fun animateViewRightToOriginalPosition(view: View) {
        view.apply {
            // Clears any translation, undoing animateViewLeftOffScreen.
            animate().translationX(0f)
        }
    }

    @JvmOverloads
    fun animateHeightChange(view: View, fromHeight: Int, toHeight: Int, animatorListener: Animator.AnimatorListener? = null) {
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(fromHeight, toHeight).apply {
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = animatedValue
                // Reassigning layoutParams asks for a new layout pass each frame.
                view.layoutParams = layoutParams
            }
        }
        animatorListener?.apply {
            // Added before start so the listener also gets onAnimationStart.
            valueAnimator.addListener(this)
        }
        valueAnimator.start()
    }

    fun animateWeightChange(view: View, toWeight: Float, duration: Int) {
        val wrapper = ViewWeightAnimationWrapper(view)
        // ObjectAnimator finds setWeight on the wrapper by reflection from the "weight" name,
        // starting from the current weight.
        ObjectAnimator.ofFloat(wrapper, "weight", wrapper.getWeight(), toWeight)
                .setDuration(duration.toLong())
                .apply { start() }
    }

    @JvmStatic
    fun areSystemAnimationsEnabled(context: Context): Boolean {
        // A missing setting counts as 1.0; returns false if either the animator or the transition
        // scale is 0.
        val durationScale: Float = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
        val transitionScale: Float = Settings.Global.getFloat(context.contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1.0f)
        return durationScale != 0f && transitionScale != 0f
    }

    @JvmStatic
    fun createShimmerAnimator(shimmerDrawable: VeldaroShimmerDrawable): ValueAnimator {
        // RESTART with INFINITE repeat jumps back to 0f every 1300 ms until the caller cancels.
        return ValueAnimator.ofFloat(SHIMMER_START_VALUE, SHIMMER_END_VALUE).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = (SHIMMER_DURATION + SHIMMER_DELAY).toLong()
            addUpdateListener { valueAnimator ->
                val angle = valueAnimator.animatedValue as Float
                shimmerDrawable.updateAnimatedValue(angle)
            }
        }
    }

    fun pulse(imageView: ImageView?): ObjectAnimator {
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f)
        // Only end values are given, so each axis starts from the view's current scale; REVERSE
        // swings between that scale and 1.2 forever.
        return ObjectAnimator.ofPropertyValuesHolder(imageView, scaleX, scaleY).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun rotateWithRepetition(view: View, from: Int, to: Int, duration: Int, isRepeat: Boolean) {
        view.let {
            val animation = RotateAnimation(
                    from.toFloat(),
                    to.toFloat(),
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            ).apply {
                this.duration = duration.toLong()
                this.interpolator = LinearInterpolator()
                // No fillAfter here, so a rotation that does not repeat ends with the view drawn
                // at its original angle; a repeating one spins until cleared.
                if (isRepeat) repeatCount = Animation.INFINITE
            }
            view.startAnimation(animation)
        }
    }
}
