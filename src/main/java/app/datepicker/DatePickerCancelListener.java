/*
 * Routes a date dialog's cancel event to the helper, choosing the range or single-date handler by
 * the kind code given at construction.
 */
package app.datepicker;

import android.content.DialogInterface;

import com.veldaro.consumermobile.common.ui.datepicker.DatePickerHelper;

public final class DatePickerCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target; // only for Date or Date Range

    public DatePickerCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Kind 0 means a range picker and every other value takes the single-date path; the target
        // must match the chosen listener type or the cast throws ClassCastException.
        switch (kind) {
            case 0: // Date Range
                DatePickerHelper.Companion.onRangeDialogCancelled((DatePickerHelper.OnDateRangeSelectedListener)target, dialog); break;
            default: // Single Date
                DatePickerHelper.Companion.onDateDialogCancelled((DatePickerHelper.OnDateSelectedListener)target, dialog); break;
        }
    }
}
