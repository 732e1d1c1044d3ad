/*
 * Forwards the Material picker's confirmed selection and the stored callback to the helper, which
 * treats it as a range when kind is 0 and as a single date otherwise.
 */
package app.datepicker;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.veldaro.consumermobile.common.ui.datepicker.DatePickerHelper;

import kotlin.jvm.functions.Function1;

public final class DatePickerPositiveListener implements MaterialPickerOnPositiveButtonClickListener {

    public final int kind;
    public final Function1 callback;

    public DatePickerPositiveListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onPositiveButtonClick(Object selection) {
        // The selection is passed on without a cast; any kind other than 0, negatives included,
        // takes the single-date path.
        switch (kind) {
            case 0:
                DatePickerHelper.Companion.invokeRangeCallback(callback, selection); break;
            default:
                DatePickerHelper.Companion.invokeDateCallback(callback, selection); break;
        }
    }
}
