/*
 * Forwards focus changes from the credit card form's fields to the CreditCardBaseFragment static
 * handler for that field, using one listener instance per field, each told apart by its action
 * type.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import android.view.View;

public final class CreditCardFocusChangeListener implements View.OnFocusChangeListener {
	public final int actionType;
	public final CreditCardBaseFragment fragment;


	public CreditCardFocusChangeListener(CreditCardBaseFragment creditCardBaseFragment, int actionType) {
		this.actionType = actionType;
		fragment = creditCardBaseFragment;
	}


	@Override // android.view.View.OnFocusChangeListener
	public final void onFocusChange(View view, boolean hasFocus) {
		CreditCardBaseFragment creditCardBaseFragment = fragment;
		// Types 0 through 5 map to expiry year, city, CVV, first name, last name and address. Any
		// other value, not only 6, falls through to the expiry month handler.
		switch (actionType) {
			case 0:
				CreditCardBaseFragment.onExpireYearFocusChanged(creditCardBaseFragment, view, hasFocus);
				return;

			case 1:
				CreditCardBaseFragment.onCityFocusChanged(creditCardBaseFragment, view, hasFocus);
				return;

			case 2:
				CreditCardBaseFragment.onCvvFocusChanged(creditCardBaseFragment, view, hasFocus);
				return;

			case 3:
				CreditCardBaseFragment.onFirstNameFocusChanged(creditCardBaseFragment, view, hasFocus);
				return;

			case 4:
				CreditCardBaseFragment.onLastNameFocusChanged(creditCardBaseFragment, view, hasFocus);
				return;

			case 5:
				CreditCardBaseFragment.onAddressFocusChanged(creditCardBaseFragment, view, hasFocus);
				return;

			default:
				CreditCardBaseFragment.onExpireMonthFocusChanged(creditCardBaseFragment, view, hasFocus);
				return;
		}
	}

}
