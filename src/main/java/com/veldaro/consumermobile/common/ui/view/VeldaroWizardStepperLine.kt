/*
 * Draws the connector between wizard steps as a plain view whose background is either a dashed
 * drawable or a solid color. A flag picks between them; it is set from code or from an XML
 * attribute and can be switched later through setDashed.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R

class VeldaroWizardStepperLine : View {
    private var dashed = false

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    /**
     * The stepper builds its lines through this constructor; the flag is stored before initialize,
     * which passes no attributes and therefore keeps it.
     */
    constructor(context: Context, dashed: Boolean) : super(context) {
        this.dashed = dashed
        initialize(context, null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        initialize(context, attrs)
    }

    private fun initialize(
        context: Context,
        attrs: AttributeSet?,
    ) {
        attrs?.let {
            val ta: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.VeldaroWizardStepperLine, 0, 0)
            if (ta.hasValue(R.styleable.VeldaroWizardStepperLine_dashed)) {
                dashed = ta.getBoolean(R.styleable.VeldaroWizardStepperLine_dashed, false)
            }
            ta.recycle()
        }
        // This runs even when no attributes were read, so every constructor ends with a background
        // applied.
        setDashed(dashed)
    }

    /**
     * Each call replaces the whole background; false switches it to the solid color.
     */
    fun setDashed(isDashed: Boolean) {
        dashed = isDashed
        if (dashed) {
            background = ContextCompat.getDrawable(context, R.drawable.stepper_wizard_dashed_line)
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.primary_red))
        }
    }
}
