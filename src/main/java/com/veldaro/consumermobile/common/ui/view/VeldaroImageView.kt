/*
 * Adds a skeleton loading state to a shapeable image. startLoading lays a shimmer drawable over
 * the image as its foreground and runs an animator built around that drawable, and stopLoading
 * ends the animator and removes the overlay. The isLoading flag ties these together and also makes
 * the view ignore touches while the shimmer shows.
 */
package com.veldaro.consumermobile.common.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.imageview.ShapeableImageView
import com.veldaro.consumermobile.common.util.AnimationHelper

@Suppress("unused")
class VeldaroImageView : ShapeableImageView, VeldaroSkeletonLoadable {

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    private var isLoading: Boolean = false

    override fun getIsLoading(): Boolean {
        return isLoading
    }

    private val veldaroShimmer = VeldaroShimmerDrawable(
        context,
        true,
        false
    )

    private lateinit var valueAnimator: ValueAnimator

    private fun initialize(context: Context, attributeSet: AttributeSet?) {
        // veldaroShimmer is already built here, because property initializers run before this
        // constructor body calls initialize.
        valueAnimator = AnimationHelper.createShimmerAnimator(veldaroShimmer)
    }

    /**
     * Returning false while loading means the view neither handles nor consumes the touch, so
     * clicks are not delivered until stopLoading.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (!isLoading)
            super.onTouchEvent(event)
        else false
    }

    fun setSkeletonCornerRadius(radius: Float) {
        veldaroShimmer.setCornerRadius(radius)
    }

    fun setSkeletonHasBorder(hasBorder: Boolean) {
        veldaroShimmer.setHasBorder(hasBorder)
    }

    override fun startLoading() {
        // The guard keeps a second call from restarting the animator or reassigning the
        // foreground.
        if (!isLoading) {
            isLoading = true
            valueAnimator.start()
            adjustViewBounds = true
            foreground = veldaroShimmer
        }
    }

    override fun stopLoading() {
        isLoading = false
        valueAnimator.end()
        // Only the shimmer is removed; a foreground that some other caller set is left in place.
        if (foreground != null && foreground is VeldaroShimmerDrawable) {
            foreground = null
        }
    }
}
