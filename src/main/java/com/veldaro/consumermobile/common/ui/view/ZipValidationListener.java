/*
 * Validates a ZIP field as exactly five digits and supplies the register ZIP error string on
 * failure.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;

import com.veldaro.consumermobile.R;

public final class ZipValidationListener implements VeldaroEditText.EditTextValidationListener {

    public final Resources resources;

    public ZipValidationListener(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getErrorTextForInput(String text) {
        return this.resources.getString(R.string.register_zip_error);
    }

    @Override
    public boolean validate(String text) {
        // String.matches must match the whole text, and \d means 0 to 9 here, so "12345" passes
        // while "1234" and "12345-6789" fail.
        return text.matches("\\d{5}");
    }
}
