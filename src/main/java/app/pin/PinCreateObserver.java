/*
 * Handles the outcome of the work that creates or updates a PIN for a PinActivity. A failure hides
 * progress and shows a PinCreationFail error dialog. A success takes one of two activity paths,
 * chosen by the isUpdate flag captured when the observer was built.
 */
package app.pin;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.ust.sheetzretapp.R;

public final class PinCreateObserver implements BaseActivity.UniqueWorkTagObserver {

    public final PinActivity activity;
    /**
     * The flag is fixed at construction, so the branch in onWorkSucceeded does not re-read the
     * activity's update state.
     */
    public final boolean isUpdate;
    /**
     * The new PIN. It is passed on only in the update path, to showNewPinEncryptionPrompt.
     */
    public final String pin;

    public PinCreateObserver(PinActivity activity, boolean isUpdate, String pin) {
        this.activity = activity;
        this.isUpdate = isUpdate;
        this.pin = pin;
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        activity.hideProgressDialog();
        // The dialog is built from the work's status code and server response, with
        // pin_creation_fail as this screen's message.
        BaseAlertDialogFragment dialog = DialogHelper.getBaseErrorDialogForStatusCode(
                activity.baseActivity,
                statusCode,
                serverResponse,
                activity.getString(R.string.pin_creation_fail)
        );
        FragmentTransactionHelper.showDialogFragment(
                activity.fragmentManager,
                dialog,
                "PinCreationFail"
        );
        activity.hideProgressDialog();
    }

    @Override
    public void onWorkStarted() {

    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean isSameAcc) {
        // An update hands the new pin to showNewPinEncryptionPrompt. A first-time creation ends
        // through runFinishWithSuccessDialog.
        if (isUpdate) {
            PinActivity.showNewPinEncryptionPrompt(activity, pin);
        } else {
            PinActivity.runFinishWithSuccessDialog(activity);
        }
    }
}
