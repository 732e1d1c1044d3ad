/*
 * Shows Material single-date and date-range pickers and hands the chosen milliseconds to a
 * caller's listener. Each show method follows the same order: it builds a validator from a
 * required start bound and an optional end bound, then constraints, then a builder with an
 * optional preselection. It then registers positive, cancel and negative listeners on the built
 * picker and shows it on the activity's support fragment manager. Before the listener sees a
 * value, the picker's selection is shifted by the default time zone's offset at that instant. The
 * static helpers at the end pass a selection to a callback, or turn a dismissal or click into
 * onCancel.
 */
package com.veldaro.consumermobile.common.ui.datepicker

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.veldaro.consumermobile.R
import app.datepicker.DatePickerCancelListener
import app.datepicker.DatePickerPositiveListener
import app.ui.listeners2.FragmentClickListener
import java.util.Calendar
import java.util.TimeZone

class DatePickerHelper {
    companion object {
        /**
         * A day is selectable only if its milliseconds are at or after startCalendar's
         * milliseconds. When endCalendar is given, a day must also be at or before endCalendar's
         * milliseconds.
         */
        fun showDatePicker(
            context: Context,
            startCalendar: Calendar,
            endCalendar: Calendar?,
            currentSelection: Calendar?,
            onDateSelectedListener: OnDateSelectedListener
        ) {
            // Create a date validator to restrict the selectable range
            val dateValidatorList: MutableList<CalendarConstraints.DateValidator> = mutableListOf(
                DateValidatorPointForward.from(startCalendar.timeInMillis)
            )

            endCalendar?.let {
                dateValidatorList.add(DateValidatorPointBackward.before(endCalendar.timeInMillis))
            }
            // allOf accepts a day only when every validator in the list accepts it, so the lower
            // and upper bounds act together.
            val dateValidator = CompositeDateValidator.allOf(dateValidatorList)

            // Create the CalendarConstraints with the date range
            val constraints = CalendarConstraints.Builder().setValidator(dateValidator).build()

            // Build the date picker
            val builder =
                MaterialDatePicker.Builder.datePicker()
                    .setTitleText(context.getString(R.string.calendar_picker_select_date)).setCalendarConstraints(constraints)
                    .setTheme(R.style.VeldaroCalendar)

            // Preselect the current selection, if any
            currentSelection?.let {
                // The preselection is passed to the picker as raw milliseconds, with no time zone
                // shift; only the result is shifted.
                builder.setSelection(it.timeInMillis)
            }

            val datePicker = builder.build()


            // Set a listener for when a date is selected; the selection is shifted by the default time zone's offset
            datePicker.addOnPositiveButtonClickListener(DatePickerPositiveListener(1) { selection ->
                val it = selection as Long
                // getOffset is taken at the selection instant, so daylight saving at that date
                // applies. Example: with an offset of -18,000,000 ms, a selection of 86,400,000
                // becomes 86,400,000 + 18,000,000 = 104,400,000.
                onDateSelectedListener.onDateSelected(it - TimeZone.getDefault().getOffset(it))
            })
            datePicker.addOnCancelListener(DatePickerCancelListener(onDateSelectedListener, 1))
            datePicker.addOnNegativeButtonClickListener(FragmentClickListener(onDateSelectedListener, 14))

            // Show the date picker
            datePicker.show((context as AppCompatActivity).supportFragmentManager, "Text Field Date Picker")
        }

        /**
         * Same flow as showDatePicker, but for a start/end pair, reported through
         * onDateRangeSelected.
         */
        fun showDateRangePicker(
            context: Context,
            startCalendar: Calendar,
            endCalendar: Calendar?,
            currentSelection: Pair<Calendar, Calendar>?,
            onDateSelectedListener: OnDateRangeSelectedListener
        ) {
            // Create a date validator to restrict the selectable range
            val dateValidatorList: MutableList<CalendarConstraints.DateValidator> = mutableListOf(
                DateValidatorPointForward.from(startCalendar.timeInMillis - 24 * 60 * 60 * 1000)
            )

            endCalendar?.let {
                dateValidatorList.add(DateValidatorPointBackward.before(endCalendar.timeInMillis))
            }
            val dateValidator = CompositeDateValidator.allOf(dateValidatorList)

            // Create the CalendarConstraints with the date range
            val constraints = CalendarConstraints.Builder().setValidator(dateValidator).build()

            // Build the date picker
            val builder =
                MaterialDatePicker.Builder.dateRangePicker()
                    .setTitleText(context.getString(R.string.calendar_picker_select_date))
                    .setCalendarConstraints(constraints)
                    .setTheme(R.style.VeldaroCalendar)

            // Preselect the current selection, if any
            currentSelection?.let {
                // The range builder takes androidx.core.util.Pair, so the Kotlin Pair is
                // converted. The order of first and second is not checked.
                builder.setSelection(androidx.core.util.Pair(it.first.timeInMillis, it.second.timeInMillis))
            }

            val datePicker = builder.build()


            // Set a listener for when a range is selected; both ends are shifted by the default time zone's offset
            datePicker.addOnPositiveButtonClickListener(DatePickerPositiveListener(0) { selection ->
                @Suppress("UNCHECKED_CAST")
                val it = selection as androidx.core.util.Pair<Long, Long>
                onDateSelectedListener.onDateRangeSelected(
                    it.first - TimeZone.getDefault().getOffset(it.first),
                    it.second - TimeZone.getDefault().getOffset(it.second)
                )
            })
            datePicker.addOnCancelListener(DatePickerCancelListener(onDateSelectedListener, 0))
            datePicker.addOnNegativeButtonClickListener(FragmentClickListener(onDateSelectedListener, 13))

            // Show the date picker
            datePicker.show((context as AppCompatActivity).supportFragmentManager, "Text Field Date Picker")
        }

        /**
         * Passes selection to the callback unchanged; the range variant below has an identical
         * body.
         */
        @JvmStatic
        fun invokeDateCallback(callback: (Any?) -> Unit, selection: Any?) = callback(selection)

        @JvmStatic
        fun invokeRangeCallback(callback: (Any?) -> Unit, selection: Any?) = callback(selection)

        /**
         * The dialog argument is ignored; any dismissal becomes onCancel.
         */
        @JvmStatic
        fun onDateDialogCancelled(listener: OnDateSelectedListener, dialog: DialogInterface) = listener.onCancel()

        @JvmStatic
        fun onRangeDialogCancelled(listener: OnDateRangeSelectedListener, dialog: DialogInterface) = listener.onCancel()

        /**
         * The clicked view is ignored; the click becomes onCancel, the same as a dialog cancel.
         */
        @JvmStatic
        fun onDateClick(listener: OnDateSelectedListener, view: View) = listener.onCancel()

        @JvmStatic
        fun onDateRangeClick(listener: OnDateRangeSelectedListener, view: View) = listener.onCancel()
    }

    /**
     * onDateSelected receives the time-zone-shifted milliseconds, not the picker's raw selection.
     */
    interface OnDateSelectedListener {
        fun onDateSelected(selectedDate: Long)
        fun onCancel()
    }

    interface OnDateRangeSelectedListener {
        fun onDateRangeSelected(startDate: Long, endDate: Long)
        fun onCancel()
    }
}
