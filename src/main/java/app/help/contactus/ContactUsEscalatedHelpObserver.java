/*
 * Reacts to the outcome of the escalated-help submission work. On success it enables finishing on
 * back press, parses a JSON success screen from the work's output data, and shows that screen's
 * title and optional texts with a Close button. On failure it shows an error dialog built from the
 * status code and hides the progress dialog. The started callback does nothing.
 */
package app.help.contactus;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;
import com.veldaro.mbff.dto.SuccessScreenMDTO;
import com.ust.sheetzretapp.R;

import app.common.listeners.DispatchClickListener;

public final class ContactUsEscalatedHelpObserver implements BaseActivity.UniqueWorkTagObserver {
    public final ContactUsActivity activity;

    public ContactUsEscalatedHelpObserver(final ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkStarted() {

    }

    @Override
    public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
        ContactUsActivity.enableFinishOnBackPressed(this.activity);

        // The success screen arrives as a JSON string under the worker's output key and is parsed
        // with the shared Gson instance into SuccessScreenMDTO.
        final SuccessScreenMDTO successScreen = GsonSingleton.fromJson(workInfo.getOutputData().getString("com.veldaro.consumermobile.help.network.SubmitContactUsEscalatedHelpWorker.EXTRA_SUCCESS_SCREEN"), SuccessScreenMDTO.class);
        ContactUsActivity.getProgressLoaderForWork(this.activity).showSuccess(successScreen.getTitle(), null, successScreen.getOptionalSuccessTitle(), successScreen.getOptionalSuccessMessage(), true, null);
        // The Close button's click goes to DispatchClickListener, built with this observer and
        // code 22, so that dispatcher decides what pressing it does.
        ContactUsActivity.getProgressLoaderForPrefs(this.activity).showButtons(this.activity.getString(R.string.common_close), null, 300, new DispatchClickListener(this, 22), null);
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse errorData, WorkInfo workInfo) {
        // The dialog is built from the status code, the server error data and the generic
        // contact-us failure string.
        final BaseAlertDialogFragment alertDialog = DialogHelper.getBaseErrorDialogForStatusCode(ContactUsActivity.getBaseActivityForPrefs(this.activity), statusCode, errorData, this.activity.getString(R.string.contact_us_generic_failure));
        FragmentTransactionHelper.showDialogFragment(ContactUsActivity.getActivityFragmentManagerForTx(this.activity), alertDialog, "SubmitContactUsEscalatedHelpWorkerFailed");
        this.activity.hideProgressDialog();
    }
}
