/*
 * Reacts to the job that changes the default payment method. On failure it builds an error dialog
 * from the status code, the server response and the update-default error text, then shows it. On
 * success it tells the wallet fragment in the container which pending position became the default.
 * Both paths end by hiding the progress dialog, so the spinner shown for the update is cleared
 * whichever way the work ends.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.pay.ui.cell.WalletFragment;

public final class DefaultUpdateObserver implements BaseActivity.UniqueWorkTagObserver {
    public final WalletActivity activity;

    public DefaultUpdateObserver(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkStarted() { }

    @Override
    public void onWorkFailed(final int statusCode, final ServerResponse errorResponse, final WorkInfo workInfo) {
        BaseAlertDialogFragment dialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(WalletActivity.getBaseActivityForDelete(activity), statusCode, errorResponse, activity.getString(R.string.error_update_default));
        // The tag "UpdateDefaultFailedDialog" is the name the dialog is registered under in the
        // fragment manager used for dialogs.
        FragmentTransactionHelper.showDialogFragment(WalletActivity.getFragmentManagerForDialogs(activity), dialogFragment, "UpdateDefaultFailedDialog");
        activity.hideProgressDialog();
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        FragmentManager fragmentManagerForTransactions = WalletActivity.getFragmentManagerForTransactions(activity);
        // Only a WalletFragment in the container can take the update. An empty container returns
        // null, which fails the instanceof check just as another fragment type would, so the
        // pending position is dropped and an error is logged instead.
        Fragment f = fragmentManagerForTransactions.findFragmentById(R.id.wallet_fragment_container);

        if (f instanceof WalletFragment) {
            ((WalletFragment)f).defaultUpdated(WalletActivity.getPendingPosition(activity));
        } else Loggable.log(Log.ERROR, WalletActivity.getLogTag(activity), "Remove Payment method returned not on wallet fragment");
        // Runs after either branch, so the progress dialog is cleared even when no fragment was
        // updated.
        activity.hideProgressDialog();
    }
}
