/*
 * After each edit of an enabled card-number field, shows a brand icon chosen by testing the text
 * against four validators, then reformats the text in place using a pixel spacing read from
 * resources.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.TextValidator;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

public final class CardNumberWatcher implements TextWatcher {

    public final VeldaroEditText editText;
    public final Context context;

    public CardNumberWatcher(VeldaroEditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A disabled field keeps its current icon and text formatting untouched.
        if (this.editText.isEnabled()) {
            // The tests run in a fixed order (Visa, Amex, Discover, Mastercard), and the first
            // match wins, so text accepted by several validators gets the earliest brand.
            if (TextValidator.isValidVisa(s.toString())) {
                this.editText.showCreditCardImage(this.context, PaymentMethod.CreditCardTypeEnum.VISA);
            } else if (TextValidator.isValidAmex(s.toString())) {
                this.editText.showCreditCardImage(this.context, PaymentMethod.CreditCardTypeEnum.AMEX);
            } else if (TextValidator.isValidDiscover(s.toString())) {
                this.editText.showCreditCardImage(this.context, PaymentMethod.CreditCardTypeEnum.DISCOVER);
            } else if (TextValidator.isValidMasterCard(s.toString())) {
                this.editText.showCreditCardImage(this.context, PaymentMethod.CreditCardTypeEnum.MASTER_CARD);
            } else {
                // No match clears the icon by passing null instead of a brand.
                this.editText.showCreditCardImage(this.context, null);
            }
            // Formatting runs after the icon is chosen, on the same Editable, with the text_space
            // dimension converted to pixels.
            VeldaroEditText.formatCardNumber(s, this.context.getResources().getDimensionPixelSize(R.dimen.text_space), 19);
        }
    }
}
