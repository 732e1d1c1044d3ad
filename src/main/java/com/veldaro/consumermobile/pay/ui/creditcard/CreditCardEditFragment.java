/*
 * Specializes the credit card form for editing a stored card. Only the typed billing and CVV
 * fields are validated, and the card number cannot be typed into. Each time a checked field loses
 * focus, fieldUnfocused re-runs validation through enableSave.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;

public class CreditCardEditFragment extends CreditCardBaseFragment {

    @Override
    public String getAnalyticsName() {
        return "CreditCardEdit";
    }

    /**
     * Calls enableSave after the base hook, so the save button tracks validity on every blur and
     * Next in the form.
     */
    @Override
    public void fieldUnfocused(View theView) {
        super.fieldUnfocused(theView);
        enableSave();
    }

    @Override
    public int getTitle() {
        return R.string.pay_edit_card_text;
    }

    @Override
    public boolean isValid() {
        // validate the editable fields
        boolean valid =
                cvv.isValid(false) &&
                first.isValid(false) &&
                last.isValid(false) &&
                address.isValid(false) &&
                zip.isValid(false) &&
                city.isValid(false) &&
                state.isValid(false);

        return valid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Calls super first so the protected fields are bound before the card number input type is
        // changed.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // card number cannot be edited
        cardNumber.getTextInputEditText().setInputType(InputType.TYPE_NULL);

        return view;
    }
}
