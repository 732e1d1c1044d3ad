package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R

/**
 * Custom button class that represents one of the buttons in a stepper view
 */
class VeldaroStepperButton : ConstraintLayout {

    /**
     * This is assigned in initialize, which every constructor runs before anything reads it.
     */
    private lateinit var textView: AppCompatTextView
    private var stepNumber = 1
    var stepState = StepState.CURRENT_STEP

    /**
     * Creates a new one of these buttons in the stepper view and will initialize it.
     *
     * @param context       is needed to create the view
     * @param stepNumber    the number of the current step
     * @param stepState     the current state of this step
     */
    constructor(context: Context, stepNumber: Int, stepState: StepState) : super(
        ContextThemeWrapper(
            context,
            R.style.Theme_VeldaroStepperButton
        ), null, 0
    ) {
        // initialize must come first because setState and setStepNumber both write to textView.
        initialize(context, null)
        setState(stepState)
        setStepNumber(stepNumber)
    }

    /**
     * These constructors never call setState. The background and text colour stay as the layout
     * defines them until setState runs, even though stepState reads CURRENT_STEP.
     */
    constructor(context: Context) : super(
        ContextThemeWrapper(
            context,
            R.style.Theme_VeldaroStepperButton
        ), null, 0
    ) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        ContextThemeWrapper(
            context,
            R.style.Theme_VeldaroStepperButton
        ), attrs, 0
    ) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ContextThemeWrapper(context, R.style.Theme_VeldaroStepperButton),
        attrs,
        defStyleAttr
    ) {
        initialize(context, attrs)
    }

    /**
     * Initializes this instance of the button
     */
    private fun initialize(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_stepper_button, this)
        textView = findViewById(R.id.stepNumberTextView)
    }

    /**
     * Updates/changes the state of this stepper button
     *
     * @param state a step states value that will set the current state of the button
     */
    fun setState(state: StepState) {
        // The stored state and the visuals are updated together, so stepState always matches what
        // is drawn after this call.
        stepState = state
        when (state) {
            StepState.CURRENT_STEP -> {
                isFocusable = false
                isClickable = false
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.circle_round_default
                )
                textView.setTextColor(ContextCompat.getColor(context, R.color.veldaro_white_bright))
            }
            StepState.COMPLETED_STEP -> {
                isFocusable = true
                // Only completed steps are made clickable and focusable. The current and future
                // steps reject taps.
                isClickable = true
                background = ContextCompat.getDrawable(context, R.drawable.circle_round_green)
                textView.setTextColor(ContextCompat.getColor(context, R.color.veldaro_white_bright))
            }
            else -> { // Future step
                isFocusable = false
                isClickable = false
                background = ContextCompat.getDrawable(context, R.drawable.circle_round_gray)
                textView.setTextColor(ContextCompat.getColor(context, R.color.veldaro_gray_1))
            }
        }
    }

    /**
     * Sets the step number that this button represents
     *
     * @param number the number that represents the place in the stepper
     */
    fun setStepNumber(number: Int) {
        stepNumber = number
        // The step number is shown as a plain integer, e.g. 3 becomes "3".
        textView.text = number.toString()
    }

    enum class StepState {
        CURRENT_STEP,
        COMPLETED_STEP,
        NEXT_STEP
    }
}
