/*
 * Copies the text of an edit field into its VeldaroTextFieldCell after each change, so the cell's
 * value follows what the user typed. The before and during callbacks do nothing.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.text.Editable;
import android.text.TextWatcher;

public final class VeldaroTextFieldWatcher implements TextWatcher {
    public final VeldaroTextFieldCell cell;

    public VeldaroTextFieldWatcher(VeldaroTextFieldCell cell) {
        this.cell = cell;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // toString takes a snapshot of the text, since the Editable itself keeps changing as the
        // user edits.
        this.cell.setValue(editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

}
