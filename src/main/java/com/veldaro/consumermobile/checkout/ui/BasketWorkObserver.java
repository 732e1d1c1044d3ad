/*
 * Handles the result of the bag-update job for the basket screen. Both outcomes clear the
 * in-flight flag, build a new basket fragment and swap it into the fragment container. On failure
 * the fragment is marked with an error and the activity is told the basket is empty. On success
 * the basket is reloaded for the current session, and the payment footer is shown or hidden by
 * item count.
 */
package com.veldaro.consumermobile.checkout.ui;

import android.view.View;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import java.util.Locale;

public final class BasketWorkObserver implements BaseActivity.UniqueWorkTagObserver {

	public final BasketActivity basketActivity;

	public BasketWorkObserver(BasketActivity activityInstance) {
		this.basketActivity = activityInstance;
	}

	@Override
	public void onWorkStarted() {
		// do nothing
	}

	@Override
	public void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo work) {
		BasketActivity localActivity = basketActivity;

		// The call is over either way, so bagCallOut is cleared, and bagError records that it
		// failed.
		basketActivity.bagCallOut.set(false);
		basketActivity.bagError.set(true);
		basketActivity.hideProgressDialog();

		// A fresh fragment instance replaces the old one under the tag ItemBasketFragment.
		basketActivity.itemBasketFragment = BasketFragment.newInstance(
				basketActivity.session,
				basketActivity.getBottomAreaDrawnHeightRef()
		);

		basketActivity.itemBasketFragment.updateError(true);

		FragmentTransactionHelper.replace(
				localActivity.getBaseActivityContext(),
				localActivity.fragmentManager,
				localActivity.getFragmentContainerId(),
				basketActivity.itemBasketFragment,
				"ItemBasketFragment",
				false
		);

		basketActivity.itemBasketEmptied();
	}

	@Override
	public void onWorkSucceeded(WorkInfo work, Boolean eTagNotCached) {
		BasketActivity localActivity = basketActivity;

		basketActivity.bagCallOut.set(false);
		basketActivity.bagError.set(false);

		// Reloads the basket saved under the current session id, so the size and total checked
		// below come from the refreshed data.
		basketActivity.itemBasket = PreferenceObjectWriter.getSessionItemBasket(
				basketActivity.getBaseActivityTarget(),
				basketActivity.session.getSessionId()
		);

		basketActivity.itemBasketFragment = BasketFragment.newInstance(
				basketActivity.session,
				basketActivity.getBottomAreaDrawnHeightRef()
		);

		basketActivity.itemBasketFragment.updateError(false);

		FragmentTransactionHelper.replace(
				localActivity.getBaseActivityHost(),
				localActivity.getFragmentManagerHandle(),
				basketActivity.getFragmentContainerId(),
				basketActivity.itemBasketFragment,
				"ItemBasketFragment",
				false
		);

		// With at least one item, the footer shows the total, formatted as currency, inside the
		// taxes label, and the checkout button text is set. The price-change dialog can only
		// appear here, never for an empty basket.
		if (basketActivity.itemBasket.getSize() > 0) {
			basketActivity.getPaymentFooterLayout().setVisibility(View.VISIBLE);
			basketActivity.paymentFooterDescription.setVisibility(View.VISIBLE);

			basketActivity.paymentFooterDescriptionText.setText(
					String.format(
							Locale.getDefault(),
							basketActivity.getApplicationContext().getString(R.string.payment_footer_taxes_label),
							NumberFormatUtil.formatCurrency(basketActivity.itemBasket.getTotal())
					)
			);

			basketActivity.continueCheckout.setText(basketActivity.getString(R.string.go_to_checkout));

			if (basketActivity.itemBasket.hasPriceUpdate()) {
				basketActivity.invokeShowPriceChangedDialog();
			}
		} else {
			// An empty basket hides the area above the bottom bar instead of showing the footer.
			basketActivity.aboveBottomBarArea.setVisibility(View.GONE);
		}

		// The progress dialog is hidden only after the new fragment and the footer are in place.
		basketActivity.hideProgressDialog();
	}
}
