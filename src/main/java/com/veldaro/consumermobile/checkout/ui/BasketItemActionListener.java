/*
 * Relays basket add events to the basket activity so it re-syncs the bag; a failed add changes
 * nothing.
 */
package com.veldaro.consumermobile.checkout.ui;

import android.content.Context;

import com.veldaro.consumermobile.checkout.data.ItemBasket;

public final class BasketItemActionListener implements ItemBasket.BasketActionInterface {

	public final BasketActivity activity;

	public BasketItemActionListener(BasketActivity activityInstance) {
		this.activity = activityInstance;
	}

	@Override
	public void onItemAdded(Context context, String productCode, int quantity) {
		// Sends the hash of the whole basket, so the update covers every item and not just the one
		// added.
		activity.invokeUpdateBag(activity.itemBasket.getBasketHash());
	}

	@Override
	public void onItemNotAdded() {
		// do nothing
	}
}
