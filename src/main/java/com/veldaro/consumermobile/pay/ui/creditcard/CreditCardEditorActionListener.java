/*
 * Forwards IME editor actions from the credit card form's text fields to one of two static
 * handlers on CreditCardBaseFragment, picked by the stored action type.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import android.view.KeyEvent;
import android.widget.TextView;

public final class CreditCardEditorActionListener implements TextView.OnEditorActionListener {
	public final int actionType;
	public final CreditCardBaseFragment fragment;


	public CreditCardEditorActionListener(CreditCardBaseFragment creditCardBaseFragment, int actionType) {
		this.actionType = actionType;
		fragment = creditCardBaseFragment;
	}


	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		CreditCardBaseFragment creditCardBaseFragment = fragment;
		// Only 0 selects the zip handler and any other value goes to the card number handler; the
		// returned boolean tells the TextView whether the action was consumed.
		return actionType != 0 ? CreditCardBaseFragment.onCardNumberEditorAction(creditCardBaseFragment, textView, actionId, keyEvent)
				: CreditCardBaseFragment.onZipEditorAction(creditCardBaseFragment, textView, actionId, keyEvent);
	}

}
