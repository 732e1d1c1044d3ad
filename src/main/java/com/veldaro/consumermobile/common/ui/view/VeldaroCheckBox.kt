/*
 * Compound view that inflates a layout holding an optional question label and a check box, then
 * exposes the check box's checked state, label and change listener through its own methods. Each
 * constructor funnels into initialize, which inflates the layout into this ConstraintLayout, looks
 * up both children and then applies the XML attributes. Listeners set here receive the inner check
 * box, not this wrapper, as the button argument.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldaro.consumermobile.R

class VeldaroCheckBox : ConstraintLayout {
    /**
     * Both children are assigned by initViews during initialize, which every constructor calls
     * before anything else can use them.
     */
    private lateinit var checkBox: AppCompatCheckBox
    private lateinit var question: AppCompatTextView

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context, attrs)
    }

    private fun initViews(root: View) {
        question = root.findViewById(R.id.check_box_question)
        checkBox = root.findViewById(R.id.check_box_check_box)
    }

    fun initialize(context: Context, attrs: AttributeSet?) {
        // Passing this as root attaches the inflated children directly to this layout, so the
        // returned view is this layout and the lookups below search its new children.
        val view = View.inflate(context, R.layout.veldaro_check_box, this)

        initViews(view)
        // With no attributes, the question keeps the visibility from the layout and the check box
        // text is left as inflated.
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.VeldaroCheckBox,
                0, 0
            )
            // The question is shown only when the attribute is present; GONE removes it from
            // layout so it takes no space.
            if (a.hasValue(R.styleable.VeldaroCheckBox_checkBoxQuestion)) {
                val questionText = a.getString(R.styleable.VeldaroCheckBox_checkBoxQuestion)
                question.setText(questionText)
                question.visibility = VISIBLE
            } else {
                question.visibility = GONE
            }

            if (a.hasValue(R.styleable.VeldaroCheckBox_checkBoxButtonTint)) {
                checkBox.buttonTintList =
                    a.getColorStateList(R.styleable.VeldaroCheckBox_checkBoxButtonTint)
            }

            if (a.hasValue(R.styleable.VeldaroCheckBox_checkBoxChecked)) {
                val checked = a.getBoolean(R.styleable.VeldaroCheckBox_checkBoxChecked, false)
                checkBox.isChecked = checked
            }

            // An absent checkBoxText clears any text the inflated layout gave the check box.
            if (a.hasValue(R.styleable.VeldaroCheckBox_checkBoxText)) {
                setText(a.getString(R.styleable.VeldaroCheckBox_checkBoxText))
            } else {
                setText(null)
            }
            // The TypedArray must be recycled after the last read and must not be used afterwards.
            a.recycle()
        }
    }

    fun isChecked(): Boolean {
        return checkBox.isChecked
    }

    fun setChecked(checked: Boolean) {
        checkBox.isChecked = checked
    }

    /**
     * The wrapper lambda replaces any earlier listener on the inner check box, so only the latest
     * listener registered here is called.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            dispatchCheckedChange(
                listener,
                this,
                buttonView,
                isChecked
            )
        }
    }

    fun setText(text: String?) {
        checkBox.text = text
    }

    /**
     * Only listener and isChecked are used; the callback always gets this view's inner check box
     * as its button.
     */
    private fun dispatchCheckedChange(
        listener: CompoundButton.OnCheckedChangeListener,
        checkBox: VeldaroCheckBox,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        listener.onCheckedChanged(this.checkBox, isChecked)
    }

    companion object {
        /**
         * Exposed to Java as a static method so callers can route a change through a given
         * instance's private dispatch.
         */
        @JvmStatic
        fun notifyCheckedChanged(
            listener: CompoundButton.OnCheckedChangeListener,
            checkBox: VeldaroCheckBox,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            checkBox.dispatchCheckedChange(listener, checkBox, buttonView, isChecked)
        }
    }
}
