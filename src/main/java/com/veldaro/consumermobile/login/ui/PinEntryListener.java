/*
 * Handles a finished PIN entry for PinFragment and, when a confirmation PIN is set, checks it. A
 * match, or no confirmation PIN at all, hands the PIN and the biometrics checkbox state to the
 * fragment's pinEntryInterface. It then hides the keyboard and closes the fragment.
 */
package com.veldaro.consumermobile.login.ui;

import android.view.View;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.view.PinEntryEditText;
import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.common.util.SoftInputManager;

public final class PinEntryListener implements PinEntryEditText.PinEntryInterface {
    public final PinFragment fragment;

    public PinEntryListener(PinFragment pinFragment) {
        this.fragment = pinFragment;
    }

    @Override
    public final void allCharsDeleted() {
    }

    @Override
    public final void fourCharsEntered() {

        // A confirmation PIN is set and the entry differs. The first mismatch shows the error
        // text, and each later mismatch shakes the error that is already shown.
        if (this.fragment.pinForConfirmation != null && !this.fragment.pin.getText().toString().equals(this.fragment.pinForConfirmation)) {
            if (this.fragment.errorTextView.getVisibility() == View.VISIBLE)
                AnimationHelper.performShake(this.fragment.getAttachedActivity(), this.fragment.errorTextView);
            else {
                this.fragment.errorTextView.setVisibility(View.VISIBLE);
                this.fragment.errorTextView.setText(this.fragment.getString(R.string.error_pins_dont_match));
            }
        } else {
            this.fragment.pinEntryInterface.pinEntered(this.fragment.pin.getText().toString(), this.fragment.enableBiometricsCheck.isChecked());
            SoftInputManager.hideKeyboard(this.fragment.getAttachedActivity(), this.fragment.pin);
            this.fragment.dismiss();
        }
    }
}
