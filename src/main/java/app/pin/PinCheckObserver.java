/*
 * Reacts to the outcome of the background PIN check for a PinActivity. Both callbacks decide what
 * to do from the TimedCheckDTO saved in preferences, not from the work output. Any lock type other
 * than UNLOCKED opens PinLockErrorActivity and finishes the activity. A failure without such a
 * lock shows a PIN-check error dialog. On an unlocked success, the entered pin may be saved
 * encrypted with the biometric cipher. The activity then either swaps in CreatePinFragment for an
 * update or returns RESULT_OK to its caller.
 */
package app.pin;

import android.app.Activity;
import android.content.Intent;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.pin.CreatePinFragment;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.util.CryptographyManager;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.EncryptedData;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.PinUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.error.PinLockErrorActivity;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.ust.sheetzretapp.R;

import javax.crypto.Cipher;
import javax.net.ssl.HttpsURLConnection;

public final class PinCheckObserver implements BaseActivity.UniqueWorkTagObserver {

    public final PinActivity activity;
    /**
     * The PIN the user entered. It is used only on success, to be encrypted with the biometric
     * cipher and saved.
     */
    public final String pin;

    public PinCheckObserver(PinActivity activity, String pin) {
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // A saved lock state outranks the failure itself. A null DTO, or one that is UNLOCKED,
        // falls through to the error dialog built from statusCode and serverResponse.
        TimedCheckDTO pinCheckDTO = PreferenceObjectWriter.getPinCheckDTO(activity.baseActivity);
        if (pinCheckDTO != null && !pinCheckDTO.getLockType().equals(TimedCheckDTO.LockTypeEnum.UNLOCKED)) {
            activity.startActivity(
                    PinLockErrorActivity.newIntent(
                            activity.baseActivity,
                            pinCheckDTO.getLockType()
                    )
            );
            activity.finish();
        } else {
            // The dialog text is chosen from statusCode and serverResponse, with pin_checking_fail
            // passed as the message for this screen.
            BaseAlertDialogFragment dialog = DialogHelper.getBaseErrorDialogForStatusCode(
                    activity.baseActivity,
                    statusCode,
                    serverResponse,
                    activity.getString(R.string.pin_checking_fail)
            );
            FragmentTransactionHelper.showDialogFragment(
                    activity.fragmentManager,
                    dialog,
                    "PinConfirmFail"
            );
            // The progress indicator is hidden only on this path. The lock path leaves the screen
            // by finishing the activity.
            activity.hideProgressDialog();
        }
    }

    @Override
    public void onWorkStarted() {

    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean isSameAcc) {

        // The DTO is read again here, so a success that left no saved DTO goes to the null branch
        // below.
        TimedCheckDTO pinCheckDTO = PreferenceObjectWriter.getPinCheckDTO(activity.baseActivity);

        // A missing DTO after a reported success is shown as a not-found failure: status 404 with
        // a common_error server response, in the same PinConfirmFail dialog that onWorkFailed
        // uses.
        if (pinCheckDTO == null) {
            ServerResponse serverResponse = new ServerResponse(
                    activity.getString(R.string.common_error),
                    null
            );
            BaseAlertDialogFragment dialog = DialogHelper.getBaseErrorDialogForStatusCode(
                    activity.baseActivity,
                    HttpsURLConnection.HTTP_NOT_FOUND,
                    serverResponse,
                    activity.getString(R.string.pin_checking_fail)
            );
            FragmentTransactionHelper.showDialogFragment(
                    activity.fragmentManager,
                    dialog,
                    "PinConfirmFail"
            );
            activity.hideProgressDialog();
        } else if (pinCheckDTO.getLockType().equals(TimedCheckDTO.LockTypeEnum.UNLOCKED)) {

            // Store the pin encrypted with the biometric cipher when none is saved locally
            if (!PinUtil.pinExistsLocally(activity.baseActivity)
                    && PinActivity.getCryptoObject(activity) != null) {

                // This block runs only when no PIN is stored locally and the activity holds a
                // CryptoObject, which BiometricAuthCallback sets after a successful prompt.
                CryptographyManager cryptographyManager = CryptographyManager.Companion.getInstance();
                Cipher cipher = PinActivity.getCryptoObject(activity).getCipher();

                // The cipher is the one already authorised by the prompt. The pin is encrypted
                // with it, and the encrypted data is written to preferences.
                EncryptedData encryptedData = cryptographyManager.encryptData(pin, cipher);
                PreferenceObjectWriter.putEncryptedPin(
                        activity.baseActivity,
                        encryptedData);
            }

            // In an update flow, a successful check of the current PIN moves on to
            // CreatePinFragment so a new PIN can be chosen. The fragment is stored on the activity
            // first because the replace call reads it back through getCreatePinFragment.
            if (PinActivity.isUpdate(activity)) {
                PinActivity.setCreatePinFragment(activity, CreatePinFragment.newInstance());
                FragmentTransactionHelper.replace(
                        activity.baseActivity,
                        activity.fragmentManager,
                        activity.getFragmentContainerId(),
                        PinActivity.getCreatePinFragment(activity),
                        "UPDATE_PIN",
                        false
                );
                activity.hideProgressDialog();
            } else {
                // Outside an update, the caller gets RESULT_OK plus the isUpdate flag under the
                // RESULT_WAS_UPDATE extra, and the activity closes.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("com.veldaro.consumermobile.pin.CreatePinActivity.RESULT_WAS_UPDATE", PinActivity.isUpdate(activity));
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.finish();
            }
        } else {
            // Any lock type other than UNLOCKED goes to PinLockErrorActivity with that type, and
            // this screen closes, as on the lock path in onWorkFailed.
            activity.startActivity(
                    PinLockErrorActivity.newIntent(
                            activity.baseActivity,
                            pinCheckDTO.getLockType()
                    )
            );
            activity.finish();
        }
    }
}
