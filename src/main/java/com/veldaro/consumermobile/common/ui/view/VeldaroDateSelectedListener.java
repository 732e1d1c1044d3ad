/*
 * Writes a date picked in the date picker into the custom edit text as an abbreviated month,
 * two-digit day and four-digit year, then validates the field at once.
 */
package com.veldaro.consumermobile.common.ui.view;

import com.veldaro.consumermobile.common.ui.datepicker.DatePickerHelper;
import com.veldaro.consumermobile.common.util.DateUtils;

import java.util.Calendar;
import java.util.Locale;

public final class VeldaroDateSelectedListener implements DatePickerHelper.OnDateSelectedListener {

  public final VeldaroEditText editText;

  public VeldaroDateSelectedListener(VeldaroEditText editText) {
    this.editText = editText;
  }

  @Override
  public void onDateSelected(long dateMillis) {
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    calendar.setTimeInMillis(dateMillis);

    VeldaroEditText.getInputEditText(editText).setText(DateUtils.getStringFromDate(calendar.getTime(),
        "MMM dd, yyyy"));
    // The text was set in code rather than typed, so validation runs here to update the field's
    // state right away.
    VeldaroEditText.validateNow(editText);
  }

  @Override public void onCancel() { }
}
