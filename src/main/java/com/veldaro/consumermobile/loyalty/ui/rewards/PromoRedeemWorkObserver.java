/*
 * Handles the outcome of the promo-code redeem work. On success it reads tab names from the work
 * output and refreshes the matching tabs of the selected bottom button's pager item. It then moves
 * the pager to the first named tab, reloads offers and closes the progress dialog with a success
 * message. On failure it closes the progress dialog and shows an error dialog built from the
 * status code.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.view.BaseTabItem;
import com.veldaro.consumermobile.common.ui.view.DualTabPagerItem;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

import java.util.Arrays;
import java.util.List;

public final class PromoRedeemWorkObserver
		implements BaseActivity.UniqueWorkTagObserver {
	public final RewardsAndOffersActivity activity;

	public PromoRedeemWorkObserver(RewardsAndOffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWorkStarted() {
	}

	@Override
	public void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
		final String[] tabNames = workInfo.getOutputData().getStringArray(
				"com.veldaro.consumermobile.account.network.RedeemPromoCodeWorker.EXTRA_TAB");
		if (tabNames != null) {
			final List<String> tabNamesList = Arrays.asList(tabNames);
			if (!tabNamesList.isEmpty()) {
				DualTabPagerItem item =
						activity.getTabItemList().get(
								activity.getSelectedBottomButton());
				// Names match tab text ignoring case, and null names are skipped. The break stops
				// at the first match, so each tab is refreshed once even if a name repeats. For
				// example, names ["Offers", "Rewards"] refresh tabs titled "offers" and "Rewards".
				for (BaseTabItem tabItem : item.getBaseItems()) {
					for (String tabName : tabNames) {
						if ((tabName != null) && (tabName.equalsIgnoreCase(
								tabItem.getTabText()))) {
							tabItem.refresh();
							break;
						}
					}
				}
				// Only the first name picks the page shown; the other names only trigger
				// refreshes.
				final String selectedTab = tabNamesList.get(0);
				activity.getViewPager()
						.setCurrentItem(activity.getTabAtIndexWithName(
								activity.getSelectedBottomButtonForGrid(),
								selectedTab));
			}
		}
		// Runs whether or not the output held any tab names.
		RewardsAndOffersActivity.runGetOffers(activity);
		activity.hideProgressDialog(
				activity.getString(R.string.promo_success),
				activity.getString(R.string.promo_purchased), null);
	}

	@Override
	public void onWorkFailed(int errorCode, ServerResponse error,
			WorkInfo workInfo) {
		activity.hideProgressDialog();
		final BaseAlertDialogFragment dialogFragment = DialogHelper
				.getBaseErrorDialogForStatusCode(
						activity.getBaseActivityForRedeem(), errorCode, error,
						activity.getString(R.string.error_offer_text));
		FragmentTransactionHelper.showDialogFragment(
				activity.getFragmentManagerForWebView(), dialogFragment,
				"RedeemDefaultFailedDialog");
	}
}
