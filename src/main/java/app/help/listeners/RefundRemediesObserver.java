/*
 * Handles the result of accepting a refund in the help flow. Failure shows an error dialog built
 * from the status code, with the accept-refund message as fallback, then restores the buttons and
 * hides the progress dialog. Success reads the refunded order from stored preferences and passes
 * its help case's remedies, or null when no order is stored, to the activity's final-resolution
 * step.
 */
package app.help.listeners;

import android.view.View;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.mbff.dto.OrderMDTO;
import com.ust.sheetzretapp.R;

public final class RefundRemediesObserver implements BaseActivity.UniqueWorkTagObserver {
    public final GetHelpActivity activity;

    public RefundRemediesObserver(GetHelpActivity getHelpActivity) {
        this.activity = getHelpActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // The dialog is shown under the AcceptRefund tag through the host fragment manager.
        FragmentTransactionHelper.showDialogFragment(GetHelpActivity.getHostFragmentManager(activity), DialogHelper.getBaseErrorDialogForStatusCode(GetHelpActivity.getBaseActivity(activity), statusCode, serverResponse, activity.getString(R.string.accept_refund_default_error)), "AcceptRefund");
        // The button container is shown again after a failure.
        GetHelpActivity.getAboveBottomButtonContainer(activity).setVisibility(View.VISIBLE);
        activity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        OrderMDTO refundedOrder = HelpPreferenceObjectWriter.Companion.getRefundedOrder(GetHelpActivity.getBaseActivity(activity));
        if (refundedOrder != null) {
            // The stored transfer object is wrapped in an Order so that its help case, built for
            // the base activity, can supply the remedies.
            Order order = new Order(refundedOrder);
            // Kept so that the receipt button opens the refunded order.
            GetHelpActivity.setRefundedOrder(activity, order);
            GetHelpActivity.invokeFinalRefundResolutionsReceived(activity, order.getHelpCase(GetHelpActivity.getBaseActivity(activity)).getRemedies());
            return;
        }
        // Nothing here hides the progress dialog on success; both branches end at the
        // final-resolution call.
        GetHelpActivity.invokeFinalRefundResolutionsReceived(activity, null);
    }
}
