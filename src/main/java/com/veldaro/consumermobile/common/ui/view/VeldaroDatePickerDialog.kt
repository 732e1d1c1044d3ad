/*
 * Extends the platform date picker dialog so its confirm and cancel buttons show maroon text on
 * white, whichever constructor builds it. Each constructor hands its arguments to the platform
 * dialog, then calls initialize, which defers the styling to an on-show listener.
 */
package com.veldaro.consumermobile.common.ui.view

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R

class VeldaroDatePickerDialog : DatePickerDialog {

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initialize()
    }

    /**
     * Month is zero-based, as in the platform dialog: 0 is January.
     */
    constructor(context: Context, listener: OnDateSetListener?, year: Int, month: Int, dayOfMonth: Int)
            : super(context, listener, year, month, dayOfMonth) {
        initialize()
    }

    constructor(context: Context, themeResId: Int, listener: OnDateSetListener?,
                year: Int, monthOfYear: Int, dayOfMonth: Int)
            : super(context, themeResId, listener, year, monthOfYear, dayOfMonth) {
        initialize()
    }

    /**
     * A dialog keeps one show listener, so setting another one later drops this styling.
     */
    private fun initialize() {
        setOnShowListener {
            // The buttons are looked up on show, since the alert builds them only when it is
            // created.
            getButton(DialogInterface.BUTTON_POSITIVE).apply {
                setTextColor(ContextCompat.getColor(this@VeldaroDatePickerDialog.context, R.color.veldaro_maroon_primary))
                setBackgroundColor(ContextCompat.getColor(this@VeldaroDatePickerDialog.context, R.color.veldaro_white))
                // The white tint is set too, so a theme tint does not recolor the button.
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@VeldaroDatePickerDialog.context, R.color.veldaro_white))
            }
            getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                setTextColor(ContextCompat.getColor(this@VeldaroDatePickerDialog.context, R.color.veldaro_maroon_primary))
                setBackgroundColor(ContextCompat.getColor(this@VeldaroDatePickerDialog.context, R.color.veldaro_white))
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@VeldaroDatePickerDialog.context, R.color.veldaro_white))
            }
        }
    }

}
