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

/**
 * Handles the result of the request for proposed refund remedies.
 */
public final class ProposedRefundObserver implements BaseActivity.UniqueWorkTagObserver {
    public final GetHelpActivity activity;

    public ProposedRefundObserver(GetHelpActivity getHelpActivity) {
        this.activity = getHelpActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        GetHelpActivity getHelpActivity = this.activity;
        // The error text comes from the status code and response, with the request-remedies
        // default as fallback. The button container is then shown again.
        FragmentTransactionHelper.showDialogFragment(GetHelpActivity.getHostFragmentManager(getHelpActivity), DialogHelper.getBaseErrorDialogForStatusCode(GetHelpActivity.getBaseActivity(getHelpActivity), statusCode, serverResponse, getHelpActivity.getString(R.string.request_refund_remedies_default_error)), "RequestRefundRemedies");
        getHelpActivity.hideProgressDialog();
        GetHelpActivity.getAboveBottomButtonContainer(getHelpActivity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        HelpPreferenceObjectWriter.Companion companion = HelpPreferenceObjectWriter.Companion;
        GetHelpActivity getHelpActivity = this.activity;
        // The stored proposal is cached on the activity first, and every later check reads it from
        // there.
        GetHelpActivity.setProposedRefunds(getHelpActivity, companion.getProposedRefund(GetHelpActivity.getBaseActivity(getHelpActivity)));
        // With no stored proposal this hides the progress dialog, shows the buttons again and returns.
        if (GetHelpActivity.getProposedRefunds(getHelpActivity) == null) {
            getHelpActivity.hideProgressDialog();
            GetHelpActivity.getAboveBottomButtonContainer(getHelpActivity).setVisibility(View.VISIBLE);
            return;
        }
        // Escalated cases, and remedy lists that are null or empty, skip confirmation and go
        // straight to the final-resolutions step with null.
        if (GetHelpActivity.getProposedRefunds(getHelpActivity).isEscalated() || GetHelpActivity.getProposedRefunds(getHelpActivity).getProposedRefundRemedies() == null || GetHelpActivity.getProposedRefunds(getHelpActivity).getProposedRefundRemedies().isEmpty()) {
            GetHelpActivity.invokeFinalRefundResolutionsReceived(getHelpActivity, null);
            return;
        }
        // Otherwise the remedies and the offers-refunded flag go to the confirmation fragment, and
        // the primary button is relabelled for confirming.
        GetHelpActivity.changeFragment(getHelpActivity, OrderHelpRefundConfirmationFragment.newInstance(GetHelpActivity.getProposedRefunds(getHelpActivity).getProposedRefundRemedies(), GetHelpActivity.getProposedRefunds(getHelpActivity).isOffersRefunded()));
        GetHelpActivity.getAboveBottomPrimaryButton(getHelpActivity).setText(getHelpActivity.getString(R.string.refund_confirm_button_text));
        GetHelpActivity.getAboveBottomButtonContainer(getHelpActivity).setVisibility(View.VISIBLE);
        getHelpActivity.hideProgressDialog();
    }
}
