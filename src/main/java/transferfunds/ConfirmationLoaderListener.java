package transferfunds;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsActivity;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsConfirmationFragment;
import com.ust.sheetzretapp.R;

/**
 * Listener that reveals the transfer confirmation once the loader animation closes.
 */
public final class ConfirmationLoaderListener implements LoaderComponent.LoaderClosingInterface {
    /** Parent Activity for which reside display values.  */
    public final TransferFundsActivity activity;

    /**
     * @param activity Parent Activity for which reside display values.
     */
    public ConfirmationLoaderListener(@NonNull TransferFundsActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the loader animation finishes essentially telling this Activity to update its UI for
     * a Successful transfer and prepare for animation to reveal the confirmation.
     */
    @Override
    public void loaderClosed() {
        View transferFundsParent = TransferFundsActivity.getTransferFundsParent(activity);
        Context transferFundsContext = TransferFundsActivity.getBaseActivityForBalance(activity);
        // The background colour is set before the fragment type is checked, so it changes even
        // when the fragment is of the wrong type.
        transferFundsParent.setBackgroundColor(ContextCompat.getColor(transferFundsContext, R.color.body_bg));

        View confirmationContainer = TransferFundsActivity.getFragmentContainer(activity);
        // The container becomes visible on both branches as well.
        confirmationContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = TransferFundsActivity.getFragmentManagerForConfirm(activity);
        Fragment targetFragment = fragmentManager.findFragmentById(R.id.transfer_funds_fragment_container);
        // Only a confirmation fragment can be updated for success. Any other fragment, or none
        // (null fails instanceof), is only logged, and the title and both buttons stay as they
        // were.
        if (targetFragment instanceof TransferFundsConfirmationFragment) {
            TransferFundsConfirmationFragment confirmationFragment = (TransferFundsConfirmationFragment) targetFragment;
            activity.setTopBarTitle(activity.getString(R.string.common_success));
            confirmationFragment.updateForSuccess();
            // The purchase button is hidden in the same step that shows the view-card button, so
            // only one of them is visible after a transfer.
            TransferFundsActivity.getPurchase(activity).setVisibility(View.GONE);
            TransferFundsActivity.getViewCardButton(activity).setVisibility(View.VISIBLE);
        } else {
            Loggable.log(Log.ERROR, TransferFundsActivity.getLogTag(activity),
                    "Fragment of wrong type after ZCard Transfer");
        }
    }
}
