/*
 * Wraps a vertical RadioGroup under an optional question header, both inflated from a layout and
 * bound in initViews. Construction reads two XML attributes: the question text, which hides the
 * header when absent, and an on-dark flag that picks the tint for every button later built by
 * addRadioItem. Buttons are created in code and each gets a fresh view id, so check, clearCheck
 * and the checked-change listener can refer to them. selectRadioButton finds a button by its
 * label.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.radiobutton.MaterialRadioButton
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.util.UiUtil

class VeldaroRadioGroup : ConstraintLayout {

    private lateinit var headerText: AppCompatTextView
    private lateinit var radioGroup: RadioGroup

    /**
     * Set only from the radio_group_on_dark attribute during construction. Buttons read it when
     * they are added, so it decides the tint of all of them.
     */
    private var onDark: Boolean = false

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }

    private fun initViews(context: Context, view: View) {
        headerText = view.findViewById(R.id.radio_group_question)
        radioGroup = view.findViewById(R.id.radio_group_radio_group)
        radioGroup.orientation = LinearLayout.VERTICAL
    }

    private fun initialize(context: Context, attributeSet: AttributeSet?) {
        // Inflate the view using passed in resource
        val view: View = inflate(context, R.layout.veldaro_radio_group, this)

        initViews(context, view)

        // Read properties from the XML attributes
        if (attributeSet != null) {
            // Without an AttributeSet this block is skipped, so the header keeps its layout state
            // and onDark stays false.
            val typedArray = context.theme.obtainStyledAttributes(
                attributeSet, R.styleable.VeldaroRadioGroup, 0, 0
            )
            val questionText: Boolean = typedArray.hasValue(
                R.styleable.VeldaroRadioGroup_radio_group_question_text
            )
            if (questionText) {
                headerText.text = typedArray.getString(
                    R.styleable.VeldaroRadioGroup_radio_group_question_text
                )
            } else {
                headerText.visibility = View.GONE
            }
            if (typedArray.hasValue(R.styleable.VeldaroRadioGroup_radio_group_on_dark)) {
                onDark = typedArray.getBoolean(
                    R.styleable.VeldaroRadioGroup_radio_group_on_dark,
                    false
                )
            }
            // Returns the TypedArray to its pool, so it must not be read after this.
            typedArray.recycle()
        }
    }

    /**
     * Convenience overload that always adds an enabled button.
     */
    fun addRadioItem(text: String?): MaterialRadioButton {
        return addRadioItem(
            text = text,
            enabled = true
        )
    }

    fun addRadioItem(text: String?, enabled: Boolean): MaterialRadioButton {
        val radioButton = MaterialRadioButton(context)
        radioButton.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
        radioButton.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(
                R.dimen.large_body_text_size
            ).toFloat()
        )
        if (onDark)
            radioButton.buttonTintList = ContextCompat.getColorStateList(
                context,
                R.color.radio_button_on_dark
            )
        else
            radioButton.buttonTintList = ContextCompat.getColorStateList(
                context,
                R.color.veldaro_check_box_colors
            )
        radioButton.text = text
        // RadioGroup tracks its checked child by id, and check(id) and the listener's checkedId
        // use this value. Callers should keep the returned button to learn the id.
        radioButton.id = View.generateViewId()
        radioButton.isEnabled = enabled

        // Setup layout parameters
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // The left margin is -5 dp converted to pixels, which pulls the button left. The other
        // margins copy the button's current margin params and fall back to 0 when it has none yet.
        params.setMargins(
            /* left = */ UiUtil.convertDpToPx(context, -5),
            /* top = */ (radioButton.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
            /* right = */ (radioButton.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd
                ?: 0,
            /* bottom = */ (radioButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        )
        radioButton.layoutParams = params

        // Center the radio button vertically.
        (radioButton.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL

        // Appended after the existing children, so the buttons appear top to bottom in the order
        // they were added.
        radioGroup.addView(radioButton)
        return radioButton
    }

    fun check(id: Int) {
        radioGroup.check(id)
    }

    fun clearCheck() {
        radioGroup.clearCheck()
    }

    /**
     * Checks the first button whose text equals buttonText and stops; if none matches, nothing
     * changes. Every child is cast to MaterialRadioButton, which holds while buttons are added
     * only through addRadioItem. Checking a child lets RadioGroup uncheck the previous one and
     * notify the listener.
     */
    fun selectRadioButton(buttonText: String) {
        for (i in 0 until radioGroup.childCount) {
            val button = radioGroup.getChildAt(i) as MaterialRadioButton
            if (button.text == buttonText) {
                button.isChecked = true
                break
            }
        }
    }

    fun setOnCheckChangeListener(listener: RadioGroup.OnCheckedChangeListener) {
        radioGroup.setOnCheckedChangeListener(listener)
    }
}
