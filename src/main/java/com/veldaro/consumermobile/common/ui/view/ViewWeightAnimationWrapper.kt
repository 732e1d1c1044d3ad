package com.veldaro.consumermobile.common.ui.view

import android.view.View
import android.widget.LinearLayout

/**
 * Exposes a LinearLayout child's layout weight as a "weight" property, so ObjectAnimator can
 * animate it through getWeight and setWeight.
 */
class ViewWeightAnimationWrapper(private val view: View) {

    /**
     * The current weight; 0 when the view is not laid out in a LinearLayout.
     */
    fun getWeight(): Float = (view.layoutParams as? LinearLayout.LayoutParams)?.weight ?: 0f

    fun setWeight(weight: Float) {
        val params = view.layoutParams as? LinearLayout.LayoutParams ?: return
        params.weight = weight
        view.parent?.requestLayout()
    }
}
