/*
 * Handles the outcome of submitting contact-us feedback. On success it shows fixed success strings
 * from resources with a Close button. On failure it shows an error dialog chosen by status code,
 * tagged UserFeedbackFailed, and hides the progress dialog. The started callback does nothing.
 */
package app.help.contactus;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;
import com.ust.sheetzretapp.R;

import app.common.listeners.DispatchClickListener;

public final class ContactUsSubmitObserver implements BaseActivity.UniqueWorkTagObserver {
    public final ContactUsActivity activity;

    public ContactUsSubmitObserver(final ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkStarted() {

    }

    @Override
    public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
        // Unlike the escalated-help flow, the success texts here come from string resources, not
        // from the work's output data.
        ContactUsActivity.getProgressLoader(this.activity).showSuccess(this.activity.getString(R.string.contact_us_success_title), null, this.activity.getString(R.string.contact_us_success_description_title), this.activity.getString(R.string.contact_us_success_description_message), true, null);
        // Close clicks are routed through DispatchClickListener, built with this observer and code
        // 21.
        ContactUsActivity.getProgressLoaderForDialog(this.activity).showButtons(this.activity.getString(R.string.common_close), null, 300, new DispatchClickListener(this, 21), null);
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse errorData, WorkInfo workInfo) {
        // The generic contact-us failure string is passed along with the status code and server
        // error data to build the dialog.
        final BaseAlertDialogFragment alertDialog = DialogHelper.getBaseErrorDialogForStatusCode(ContactUsActivity.getBaseActivityForWork(this.activity), statusCode, errorData, this.activity.getString(R.string.contact_us_generic_failure));
        FragmentTransactionHelper.showDialogFragment(ContactUsActivity.getActivityFragmentManager(this.activity), alertDialog, "UserFeedbackFailed");
        this.activity.hideProgressDialog();
    }
}
