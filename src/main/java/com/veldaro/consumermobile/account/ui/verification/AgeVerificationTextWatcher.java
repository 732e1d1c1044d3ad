/*
 * Re-evaluates the age verification form after every text edit and tells the fragment's listener
 * whether Continue may be enabled.
 */
package com.veldaro.consumermobile.account.ui.verification;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

public final class AgeVerificationTextWatcher implements TextWatcher {

    private final AgeVerificationFragment fragment;

    public AgeVerificationTextWatcher(@NonNull final AgeVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(@NonNull final Editable s) {
        // Each required field must pass isValid(true). Phone is optional: an empty phone passes,
        // and only a non-empty one must validate. Any single failure sends false, so a field that
        // turns invalid disables Continue again.
        if (fragment.firstName.isValid(true)
                && fragment.lastName.isValid(true)
                && fragment.address.isValid(true)
                && fragment.zipCode.isValid(true)
                && fragment.city.isValid(true)
                && fragment.state.isValid(true)
                && (fragment.phone.isEmpty() || fragment.phone.isValid(true))
        ) {
            fragment.listener.updateContinue(true);
        } else {
            fragment.listener.updateContinue(false);
        }
    }

    @Override
    public void beforeTextChanged(@NonNull final CharSequence s,
            final int start,
            final int count,
            final int after
    ) {

    }

    @Override
    public void onTextChanged(@NonNull final CharSequence s,
            final int start,
            final int before,
            final int count
    ) {

    }
}
