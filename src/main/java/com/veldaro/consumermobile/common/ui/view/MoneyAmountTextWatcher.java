/*
 * Reformats a money amount field after each edit, either through
 * MoneyAmountEditText.applyFormatting when readWholeNumber is true, or by rebuilding the text from
 * its digits as dollars and cents. The watcher detaches itself while rewriting, reattaches at the
 * end, and forwards the text as typed, not the rewritten one, to the field's own listener if set.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class MoneyAmountTextWatcher implements TextWatcher {

  public final MoneyAmountEditText amountText;

  public MoneyAmountTextWatcher(MoneyAmountEditText amountText) {
    this.amountText = amountText;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

  @Override public void afterTextChanged(Editable s) {

    final String input = s.toString();
    NumberFormat formatter = new DecimalFormat("0.00");

    // Without detaching, setText below would call afterTextChanged again and recurse.
    amountText.removeTextChangedListener(this);

    if (MoneyAmountEditText.readWholeNumber(amountText)) {
      MoneyAmountEditText.applyFormatting(amountText, input);
    } else {

      // if we are missing the $, or there are no decimal places, format just the digits
      if (!input.matches("^\\$(\\d{1,3}(,\\d{3})*|(\\d+))(\\.\\d{2})?$")) {
        // Example: typing 4 after $1.23 gives $1.234, which fails the pattern, so the digits 1234
        // divided by 100 become $12.34; text that already fits, such as $1,234.56, stays as is.
        String value = input.replaceAll("[^\\d]", "");

        if (value.length() > 0) {
          float formatted = Float.parseFloat(value);
          amountText.setText("$" + formatter.format(formatted / 100));
          amountText.setSelection(amountText.getText().length());
        }
      }
    }

    if (MoneyAmountEditText.peekListener(amountText) != null) {
      MoneyAmountEditText.peekListener(amountText).afterTextChanged(input);
    }

    amountText.addTextChangedListener(this);
  }
}
