/*
 * Reacts to the fuel rewards purchase work. On failure it picks the error text by whether the
 * activity reports an all-spent purchase, shows an error dialog and dismisses the progress dialog.
 * On success it turns the progress dialog into a success message. Starting the work needs no
 * reaction.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.view.CallbackDispatcher;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

public final class FuelRewardsPurchaseWorkObserver implements BaseActivity.UniqueWorkTagObserver
{
    public final RewardsAndOffersActivity activity;

    public FuelRewardsPurchaseWorkObserver(final RewardsAndOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkFailed(final int statusCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
        String errorMessage;
        String title;
        // All-spent purchases get a retry prompt under a dedicated title. Any other purchase uses
        // the generic offer error text and title.
        if (RewardsAndOffersActivity.isAllSpent(activity)) {
            errorMessage = activity.getString(R.string.common_please_try_again);
            title = activity.getString(R.string.purchase_all_fuel_error_title);
        }
        else {
            errorMessage = activity.getString(R.string.error_offer_text);
            title = activity.getString(R.string.common_error);
        }
        // A server response without a title is rebuilt with the chosen title and the server's
        // message. A response that already has a title is used unchanged.
        final ServerResponse dialogResponse = serverResponse.title() == null ? new ServerResponse(title, serverResponse.message()) : serverResponse;
        // The status code, the response and the chosen error text are all handed to DialogHelper,
        // which builds the dialog shown under the tag below.
        final BaseAlertDialogFragment errorDialogForStatusCode = DialogHelper.getBaseErrorDialogForStatusCode(RewardsAndOffersActivity.getBaseActivityForOffers(activity), statusCode, dialogResponse, errorMessage);
        FragmentTransactionHelper.showDialogFragment(RewardsAndOffersActivity.getFragmentManagerForDialogs(activity), errorDialogForStatusCode, "RedeemFuelError");
        activity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
        activity.hideProgressDialog(activity.getString(R.string.common_success), activity.getString(R.string.fuel_rewards_purchase_success), new CallbackDispatcher(this, 3));
    }
}
