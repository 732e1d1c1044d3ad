/*
 * A VeldaroChip that opens a date-range picker when checked and shows the chosen date or range as
 * its text. bindListener stores the activity and listener and installs the checked-change listener
 * that drives everything: checking passes startDate and endDate to DatePickerHelper, and a picked
 * range is formatted into the text and stored in selectedStartDate and selectedEndDate before the
 * listener is told. A cancelled picker unchecks the chip, which re-enters the same listener with
 * false, restores originalText and reports false. clearCheckIgnoreListener resets the chip without
 * notifying anyone.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.datepicker.DatePickerHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class VeldaroCalendarChip : VeldaroChip {

    /**
     * Assigned only when the picker returns a range; unchecking resets the text but leaves these
     * values as they were.
     */
    var selectedStartDate: Calendar? = null
    var selectedEndDate: Calendar? = null
    var checkChangedListener: CompoundButton.OnCheckedChangeListener? = null


    /**
     * Passed to the picker as its start argument each time the chip is checked; defaults to the
     * current time.
     */
    var startDate: Calendar = Calendar.getInstance(Locale.getDefault())
    var endDate: Calendar? = null

    constructor(
        context: Context,
        startDate: Calendar,
        endDate: Calendar?,
        chipFilterMatchesCommonCell: ChipFilterMatchesCommonCell
    ) : super(context) {
        // originalText is assigned before init, so it is already set when init runs and is
        // available to restore the text on uncheck.
        originalText = context.getString(R.string.calendar_picker_select_dates)
        this.startDate = startDate
        this.endDate = endDate
        chipMatchesInterface = chipFilterMatchesCommonCell
        init(context, null)
    }

    override fun initComplete(context: Context) {
        super.initComplete(context)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        originalText = context.getString(R.string.calendar_picker_select_dates)
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        originalText = context.getString(R.string.calendar_picker_select_dates)
        init(context, attrs)
    }


    /**
     * Until this is called, the class installs no checked-change listener, so checking the chip
     * opens no picker.
     */
    override fun bindListener(context: BaseActivity, listener: ChipSelectedListener?) {
        baseActivity = context
        this.listener = listener

        checkChangedListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: CompoundButton, isSelected: Boolean) {

                // isSelected is the new checked state, so the picker opens only on a transition to
                // checked.
                if (isSelected) {
                    DatePickerHelper.showDateRangePicker(
                        context,
                        startDate,
                        endDate,
                        null,
                        object :
                            DatePickerHelper.OnDateRangeSelectedListener {
                            override fun onDateRangeSelected(startDate: Long, endDate: Long) {
                                val dateFormatThis = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())

                                // The picker reports epoch milliseconds; equal start and end
                                // values mean one day, shown as a single "MMM dd, yyyy" date,
                                // while different values produce "start - end" in the same format.
                                if (startDate == endDate) {
                                    //Single Date
                                    val chipStartDate =
                                        Calendar.getInstance(Locale.getDefault())
                                    chipStartDate.timeInMillis = startDate
                                    val date = dateFormatThis.format(chipStartDate.time)

                                    text = date
                                    selectedStartDate = chipStartDate
                                    // Both fields point to the same Calendar instance, so changing
                                    // one changes the other.
                                    selectedEndDate = chipStartDate
                                } else {

                                    //Start Date
                                    val chipStartDate =
                                        Calendar.getInstance(Locale.getDefault())
                                    chipStartDate.timeInMillis = startDate
                                    selectedStartDate = chipStartDate

                                    //End Date
                                    val chipEndDate =
                                        Calendar.getInstance(Locale.getDefault())
                                    chipEndDate.timeInMillis = endDate
                                    selectedEndDate = chipEndDate

                                    //Text Builder
                                    val returnSelectedDate =
                                        dateFormatThis.format(chipStartDate.time) + " - " +
                                                dateFormatThis.format(chipEndDate.time)

                                    text = returnSelectedDate
                                }

                                // The listener hears true only after the text and both selected
                                // dates have been updated.
                                listener?.onSelectionChanged(isSelected)

                            }

                            // If the chip is still checked, unchecking it fires this listener's
                            // else branch, which restores the text and reports false; otherwise
                            // false is reported directly so the listener still learns of the
                            // cancel.
                            override fun onCancel() {
                                if (this@VeldaroCalendarChip.isChecked) {
                                    this@VeldaroCalendarChip.isChecked = false
                                } else {
                                    listener?.onSelectionChanged(false)
                                }
                            }
                        })
                } else {
                    text = originalText
                    listener?.onSelectionChanged(isSelected)
                }

            }
        }

        setOnCheckedChangeListener(checkChangedListener)

    }

    /**
     * The listener is detached while unchecking so no picker opens and no callback fires, and the
     * text is reset by hand because the else branch is skipped; the listener is then reattached.
     */
    override fun clearCheckIgnoreListener() {
        setOnCheckedChangeListener(null)
        isChecked = false
        text = originalText
        setOnCheckedChangeListener(checkChangedListener)
    }

}
