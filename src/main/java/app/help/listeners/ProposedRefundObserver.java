/*
 * Drives the refund step of the help flow from the outcome of a request for proposed refunds.
 * Success reads the proposal from stored preferences onto the activity and chooses one of three
 * paths: nothing stored, a final resolution, or a confirmation page listing remedies. Failure
 * shows an error dialog based on the status code. Every path except the final-resolution one hides
 * the progress dialog and shows the button container here.
 */
package app.help.listeners;

import android.view.View;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.order.OrderHelpRefundConfirmationFragment;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.ust.sheetzretapp.R;

public final class ProposedRefundObserver implements BaseActivity.UniqueWorkTagObserver {
    public final GetHelpActivity activity;

    public ProposedRefundObserver(GetHelpActivity getHelpActivity) {
        this.activity = getHelpActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // The error text comes from the status code and response, with the request-remedies
        // default as fallback. The button container is then shown again.
        FragmentTransactionHelper.showDialogFragment(GetHelpActivity.getHostFragmentManager(activity), DialogHelper.getBaseErrorDialogForStatusCode(GetHelpActivity.getBaseActivity(activity), statusCode, serverResponse, activity.getString(R.string.request_refund_remedies_default_error)), "RequestRefundRemedies");
        activity.hideProgressDialog();
        GetHelpActivity.getAboveBottomButtonContainer(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        GetHelpActivity.setProposedRefunds(activity, HelpPreferenceObjectWriter.Companion.getProposedRefund(GetHelpActivity.getBaseActivity(activity)));
        // With no stored proposal this hides the progress dialog, shows the buttons again and returns.
        if (GetHelpActivity.getProposedRefunds(activity) == null) {
            activity.hideProgressDialog();
            GetHelpActivity.getAboveBottomButtonContainer(activity).setVisibility(View.VISIBLE);
            return;
        }
        // An escalated proposal, or one with a null or empty remedy list, goes straight to the
        // final resolution with no remedies; the null check comes first, so isEmpty is never
        // called on null. This path neither hides the progress dialog nor shows the buttons here.
        if (GetHelpActivity.getProposedRefunds(activity).isEscalated() || GetHelpActivity.getProposedRefunds(activity).getProposedRefundRemedies() == null || GetHelpActivity.getProposedRefunds(activity).getProposedRefundRemedies().isEmpty()) {
            GetHelpActivity.invokeFinalRefundResolutionsReceived(activity, null);
            return;
        }
        // The confirmation page gets the remedy list and the offers-refunded flag, and the primary
        // button is relabelled to confirm before the container is shown.
        GetHelpActivity.changeFragment(activity, OrderHelpRefundConfirmationFragment.newInstance(GetHelpActivity.getProposedRefunds(activity).getProposedRefundRemedies(), GetHelpActivity.getProposedRefunds(activity).isOffersRefunded()));
        GetHelpActivity.getAboveBottomPrimaryButton(activity).setText(activity.getString(R.string.refund_confirm_button_text));
        GetHelpActivity.getAboveBottomButtonContainer(activity).setVisibility(View.VISIBLE);
        activity.hideProgressDialog();
    }
}
