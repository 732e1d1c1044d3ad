/*
 * Shows the platform date picker as a dialog fragment and reports the chosen or cancelled date to
 * the host activity. newInstance stores an id, an optional starting date in MM/dd/yy form and
 * optional min/max bounds in the arguments; getArgumentsFromBundle reads them back into fields
 * that onCreateDialog uses to build and limit the picker. Once the dialog is shown, its buttons
 * are restyled through getOnShowListener and dispatchShow. The host must implement
 * DatePickerListener, because onAttach casts the context to it and onDateSet and onCancel call it.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.Loggable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerDialogFragment
        extends BaseDialogFragment
        implements DatePickerDialog.OnDateSetListener {

    private static final String EXTRA_ID = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID";
    private static final String EXTRA_DATE_STRING = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_DATE_STRING";
    private static final String EXTRA_MIN_DATE = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_MIN_DATE";
    private static final String EXTRA_MAX_DATE = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_MAX_DATE";


    private int id;
    @Nullable
    private String dateString;
    /**
     * A value of -1 means that side of the range is left open; newInstance always writes both
     * bounds, so callers pass -1 to skip one.
     */
    private long minDate = -1;
    private long maxDate = -1;

    private DatePickerDialog datePickerDialog;
    private DatePickerListener datePickerListener;

    /**
     * The id is echoed back in every listener callback, so a host that opens several pickers can
     * tell which one answered.
     */
    public static DatePickerDialogFragment newInstance(
            int id,
            String dateString,
            long minDate,
            long maxDate) {

        Bundle args = new Bundle();
        args.putInt(EXTRA_ID, id);
        args.putString(EXTRA_DATE_STRING, dateString);
        args.putLong(EXTRA_MIN_DATE, minDate);
        args.putLong(EXTRA_MAX_DATE, maxDate);

        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);

        this.id = args.getInt(EXTRA_ID);
        this.dateString = args.getString(EXTRA_DATE_STRING);
        this.minDate = args.getLong(EXTRA_MIN_DATE);
        this.maxDate = args.getLong(EXTRA_MAX_DATE);
    }

    @Nullable
    @Override
    public String getAnalyticsName() {
        return null;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Calendar c = Calendar.getInstance();
        // With no starting date the picker opens on the current date; otherwise the string is
        // parsed with the two-digit-year pattern MM/dd/yy.
        if(dateString != null && !dateString.isEmpty()) {
            c.setTime(DateUtils.getDateFromString("MM/dd/yy", dateString));
        }

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it is passed to DatePickerDialog unchanged.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // This fragment is the OnDateSetListener, so confirming the dialog calls onDateSet below.
        datePickerDialog = new DatePickerDialog(parentActivity, this, year, month, day);
        datePickerDialog.setOnShowListener(getOnShowListener());

        // Set whenever a bound is missing or the two bounds fall in different years.
        boolean shouldClickCalendar = false;

        DatePicker datePicker = datePickerDialog.getDatePicker();
        if(minDate != -1) {
            datePicker.setMinDate(minDate);
        } else {
            shouldClickCalendar = true;
        }

        if(maxDate != -1) {
            datePicker.setMaxDate(maxDate);
        } else {
            shouldClickCalendar = true;
        }

        if(!shouldClickCalendar && minDate != -1 && maxDate != -1) {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(new Date(minDate));

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(new Date(maxDate));

            // Only the years are compared: a minimum in one year and a maximum in the next sets
            // the flag even if the two are days apart.
            if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
                shouldClickCalendar = true;
            }
        }

        //click the first touchable when a bound is missing or the bounds fall in different years
        if(shouldClickCalendar) {
            // Relies on the picker exposing at least one touchable view; get(0) throws on an empty
            // list.
            List<View> touchables = datePicker.getTouchables();
            touchables.get(0).performClick();
        }

        return datePickerDialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.datePickerListener = (DatePickerListener) context;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        //n+1 because month starts at 0
        month++;

        // Both halves are formatted after the increment, so they carry the one-based month.
        String monthStr = DateUtils.adjustDate(month);
        String dayStr = DateUtils.adjustDate(day);
        String yearStr = String.valueOf(year);

        Loggable.log(Log.DEBUG, TAG, "Date picker date selected: month: " + monthStr + " day: " + dayStr + " year: " + yearStr);

        // Both listener overloads are called, in this order: first with the id and formatted
        // strings, then with plain ints for day, one-based month and year.
        datePickerListener.onDateSet(id, view, monthStr, dayStr, year);
        datePickerListener.onDateSet(day, month, year);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The host hears of a cancel after the base class has handled it.
        this.datePickerListener.onDateCancelClicked(id, dialog);
    }

    private DialogInterface.OnShowListener getOnShowListener() {
        // Buttons are styled on show, because the dialog's buttons exist only once it has been
        // shown.
        return dialog -> dispatchShow(this, dialog);
    }


    private void styleButtons(DialogInterface dialog) {
        Context context = getContext();
        // With no context, as when the fragment has been detached, styling is skipped and the
        // buttons keep their default look.
        if (context != null) {
            Button positiveButton = datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.veldaro_red));
            positiveButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            positiveButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));

            Button negativeButton = datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.veldaro_red));
            negativeButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            negativeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        }
    }

    public interface DatePickerListener {
        void onDateSet(int id, DatePicker view, String month, String day, int year);
        void onDateSet(int day, int month, int year);
        void onDateCancelClicked(int id, DialogInterface dialog);
    }

    /**
     * A static entry point that forwards to the private styleButtons; the show listener goes
     * through it.
     */
    public static void dispatchShow(DatePickerDialogFragment fragment, DialogInterface dialog)
    { fragment.styleButtons(dialog); }
}
