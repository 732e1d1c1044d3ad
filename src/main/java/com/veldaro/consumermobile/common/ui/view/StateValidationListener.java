/*
 * Accepts a state field only when its text exactly equals one entry of the states string array,
 * and returns one fixed error string otherwise.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;

import com.veldaro.consumermobile.R;

import java.util.Arrays;

public final class StateValidationListener implements VeldaroEditText.EditTextValidationListener {

    public final Resources resources;

    public StateValidationListener(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getErrorTextForInput(String text) {
        return this.resources.getString(R.string.invalid_state_message);
    }

    @Override
    public boolean validate(String text) {
        // The array is read from resources on every call. The match is exact and case-sensitive,
        // so surrounding spaces or different letter case fail.
        return Arrays.asList(this.resources.getStringArray(R.array.states)).contains(text);
    }
}
