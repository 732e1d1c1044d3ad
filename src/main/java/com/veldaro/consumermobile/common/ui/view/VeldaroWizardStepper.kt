/*
 * Renders a horizontal wizard progress row in an inflated container: one numbered button per step,
 * each followed by a connector line, all laid out as a constraint chain. The step count and
 * optional end text come from XML attributes, and initialize builds the views before styling them.
 * A zero-based currentStep drives every redraw: adjustViewsForStep marks earlier buttons completed
 * with solid lines, and the current and later ones with dashed lines, then reports the step to the
 * listener. nextStep, previousStep, setStep or a tap on a completed button changes the step.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Constraints
import com.veldaro.consumermobile.R

class VeldaroWizardStepper : ConstraintLayout {

    private lateinit var stepperLayout: ConstraintLayout
    private lateinit var currentStepText: VeldaroTextView
    private lateinit var endStepText: VeldaroTextView
    private var stepChangeListener: StepChangeListener? = null

    /**
     * Both maps are keyed by zero-based step index. buildStepper fills them and adjustViewsForStep
     * reads every index below numberOfSteps, so each of those indexes must hold an entry.
     */
    private val stepperButtonMap = hashMapOf<Int, VeldaroStepperButton>()
    private val stepperLineMap = hashMapOf<Int, VeldaroWizardStepperLine>()
    private var numberOfSteps = 0
    private var currentStep = 0

    /**
     * For example, with three steps and currentStep 1, button 0 becomes completed with a solid
     * line, button 1 becomes current, button 2 becomes next (both with dashed lines), and the
     * listener receives 2.
     */
    private fun adjustViewsForStep() {
        for (i in 0 until numberOfSteps) {
            val stepperButton = stepperButtonMap[i]
            val dashedLine = stepperLineMap[i]
            if (i < currentStep) {
                // completed step
                stepperButton!!.setState(VeldaroStepperButton.StepState.COMPLETED_STEP)
                dashedLine!!.setDashed(false)
            } else if (i == currentStep) {
                // current step
                stepperButton!!.setState(VeldaroStepperButton.StepState.CURRENT_STEP)
                dashedLine!!.setDashed(true)
            } else {
                // next step
                stepperButton!!.setState(VeldaroStepperButton.StepState.NEXT_STEP)
                dashedLine!!.setDashed(true)
            }
        }
        // The listener receives the title view and the one-based step number and sets the title
        // text itself; this call is skipped while no listener is bound.
        stepChangeListener?.onStepChange(currentStepText, currentStep + 1)
    }

    private fun buildStepper() {
        val stepperButtons = arrayListOf<VeldaroStepperButton>()
        val dashedLines = arrayListOf<VeldaroWizardStepperLine>()
        for (i in 0 until numberOfSteps) {
            var startingState = VeldaroStepperButton.StepState.NEXT_STEP
            if (i == 0) {
                startingState = VeldaroStepperButton.StepState.CURRENT_STEP
            }
            val stepperButton = VeldaroStepperButton(context, i + 1, startingState)
            stepperButton.id = View.generateViewId()
            stepperButtons.add(stepperButton)
            val dashedLine = VeldaroWizardStepperLine(context, true)
            dashedLine.id = View.generateViewId()
            dashedLines.add(dashedLine)
        }
        val heightPx = resources.getDimensionPixelSize(R.dimen.stepper_line_height_dashed)
        for (i in 0 until stepperButtons.size) {
            val stepButton = stepperButtons[i]
            val dashedLine = dashedLines[i]
            // Zero width lets the constraints stretch the line across the gap between its button
            // and whatever follows it.
            dashedLine.layoutParams = Constraints.LayoutParams(0, heightPx)
            stepperLayout.addView(stepButton)
            stepperLayout.addView(dashedLine)
            stepButton.setOnClickListener { onStepButtonClick(stepButton, this, i, it) }
            // The clone happens after both views are added, so it keeps the constraints from
            // earlier iterations; applyTo then commits them before the next clone.
            val set = ConstraintSet()
            set.clone(stepperLayout)

            // The first step reads the second button, so this branch expects at least two steps.
            if (i == 0) {
                val rightStepBtn = stepperButtons[1]
                set.connect(stepButton.id, ConstraintSet.START, stepperLayout.id, ConstraintSet.START)
                set.connect(dashedLine.id, ConstraintSet.END, rightStepBtn.id, ConstraintSet.START)
            } else if (i == stepperButtons.size - 1) {
                val leftLine = dashedLines[i - 1]
                // The end text was read from attributes before this runs. When it is present the
                // last line ends at it; otherwise the line ends at the container edge and the text
                // is hidden.
                if (endStepText.text?.isNotEmpty() == true) {
                    endStepText.visibility = View.VISIBLE
                    set.connect(dashedLine.id, ConstraintSet.END, endStepText.id, ConstraintSet.START)
                    set.connect(endStepText.id, ConstraintSet.START, dashedLine.id, ConstraintSet.END)
                } else {
                    endStepText.visibility = View.GONE
                    set.connect(dashedLine.id, ConstraintSet.END, stepperLayout.id, ConstraintSet.END)
                }
                set.connect(stepButton.id, ConstraintSet.START, leftLine.id, ConstraintSet.END)
            } else {
                val rightStep = stepperButtons[i + 1]
                val leftLine = dashedLines[i - 1]
                set.connect(stepButton.id, ConstraintSet.END, dashedLine.id, ConstraintSet.START)
                set.connect(stepButton.id, ConstraintSet.START, leftLine.id, ConstraintSet.END)
                set.connect(dashedLine.id, ConstraintSet.END, rightStep.id, ConstraintSet.START)
            }

            // This runs for every step, first and last included, and links button and line in both
            // directions; together with the links to the neighbours this forms the horizontal
            // chain.
            set.connect(stepButton.id, ConstraintSet.END, dashedLine.id, ConstraintSet.START)
            set.connect(dashedLine.id, ConstraintSet.START, stepButton.id, ConstraintSet.END)
            set.connect(stepButton.id, ConstraintSet.TOP, stepperLayout.id, ConstraintSet.TOP)
            set.connect(stepButton.id, ConstraintSet.BOTTOM, stepperLayout.id, ConstraintSet.BOTTOM)
            set.connect(dashedLine.id, ConstraintSet.TOP, stepperLayout.id, ConstraintSet.TOP)
            set.connect(dashedLine.id, ConstraintSet.BOTTOM, stepperLayout.id, ConstraintSet.BOTTOM)
            set.setHorizontalChainStyle(stepButton.id, ConstraintSet.CHAIN_SPREAD_INSIDE)
            set.applyTo(stepperLayout)
            stepperButtonMap[i] = stepButton
            stepperLineMap[i] = dashedLine
        }
    }

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        initialize(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyle, defStyleRes) {
        initialize(context, attrs)
    }

    private fun initialize(
        context: Context,
        attrs: AttributeSet?,
    ) {
        inflate(context, R.layout.veldaro_wizard_stepper, this)
        stepperLayout = findViewById(R.id.stepper_progress_container)
        currentStepText = findViewById(R.id.stepper_title)
        endStepText = findViewById(R.id.stepper_complete_text)

        // Without attributes numberOfSteps stays 0, so buildStepper adds no buttons and the row
        // stays empty.
        attrs?.let {
            val ta: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.VeldaroWizardStepper, 0, 0)
            if (ta.hasValue(R.styleable.VeldaroWizardStepper_numberOfSteps)) {
                numberOfSteps = ta.getInt(R.styleable.VeldaroWizardStepper_numberOfSteps, 0)
            }
            if (ta.hasValue(R.styleable.VeldaroWizardStepper_endStepText)) {
                endStepText.text = ta.getString(R.styleable.VeldaroWizardStepper_endStepText)
            }
            ta.recycle()
        }

        buildStepper()
        adjustViewsForStep()
    }

    /**
     * Redraws right away so that a newly bound listener is told the current step.
     */
    fun bindData(stepChangeListener: StepChangeListener) {
        this.stepChangeListener = stepChangeListener
        adjustViewsForStep()
    }

    fun nextStep() {
        // The bound lets currentStep reach numberOfSteps, one past the last index; there every
        // button shows completed and the listener receives numberOfSteps + 1.
        if (currentStep < numberOfSteps) {
            currentStep++
        }
        adjustViewsForStep()
    }

    fun previousStep() {
        if (currentStep > 0) {
            currentStep--
        }
        adjustViewsForStep()
    }

    /**
     * There is no range check here: a value at or above numberOfSteps marks all buttons completed,
     * and a negative value marks all of them as next.
     */
    fun setStep(atStep: Int) {
        currentStep = atStep
        adjustViewsForStep()
    }

    fun interface StepChangeListener {
        fun onStepChange(
            currentStepTextView: VeldaroTextView,
            currentStep: Int,
        )
    }

    companion object {
        @JvmStatic
        fun onStepButtonClick(stepButton: VeldaroStepperButton, stepper: VeldaroWizardStepper, position: Int, view: View) {
            // Only completed buttons react, so a tap can move back to an earlier step but never
            // forward; position is the zero-based index captured when the click listener was set.
            if (stepButton.stepState == VeldaroStepperButton.StepState.COMPLETED_STEP) {
                stepper.setStep(position)
            }
        }
    }
}
