/*
 * Routes clicks on the credit card form's buttons to a static handler on CreditCardBaseFragment,
 * chosen by the action type fixed at construction.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import android.view.View;

public final class CreditCardClickListener implements View.OnClickListener {
	public final int actionType;
	public final CreditCardBaseFragment fragment;


	public CreditCardClickListener(CreditCardBaseFragment fragment, int actionType) {
		this.actionType = actionType;
		this.fragment = fragment;
	}


	@Override
	public final void onClick(View view) {
		CreditCardBaseFragment fragmentBase = fragment;
		// 0 means delete and 1 means cancel; every other value, negatives included, saves.
		switch (actionType) {
			case 0: CreditCardBaseFragment.onDeleteClicked(fragmentBase, view); return;
			case 1: CreditCardBaseFragment.onCancelClicked(fragmentBase, view); return;
			default: CreditCardBaseFragment.onSaveClicked(fragmentBase, view);
		}
	}

}
