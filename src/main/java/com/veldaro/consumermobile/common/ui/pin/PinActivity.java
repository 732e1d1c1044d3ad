/*
 * Runs the PIN flow in three modes: creating a PIN, updating one, and entering an existing one,
 * with an optional biometric unlock of a PIN stored encrypted on the device. Callers launch it
 * through PinActivityContract or newIntent with a TimedCheckDTO and an update flag, which
 * getArgumentsFromBundle reads back into fields before buildContentView picks a path. Each path
 * ends in one of three ways: a server PIN check, a biometric prompt that decrypts the stored PIN
 * and confirms it, or showCorrectFragment. The create path takes a first entry and a confirming
 * entry before PinSetWorker runs. The observers in app.pin report back through the static
 * accessors, and a successful flow finishes with RESULT_OK carrying the update flag.
 */
package com.veldaro.consumermobile.common.ui.pin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.NetworkHelper;
import com.veldaro.consumermobile.common.network.PinCheckServerWorker;
import com.veldaro.consumermobile.common.network.PinConfirmWorker;
import com.veldaro.consumermobile.common.network.PinSetWorker;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.util.BiometricHelper;
import com.veldaro.consumermobile.common.util.CryptographyManager;
import com.veldaro.consumermobile.common.util.EncryptedData;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.PinUtil;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.PinFragment;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.model.User;

import java.util.Objects;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import collections.AppUtils;
import app.pin.BiometricAuthCallback;
import app.pin.BiometricResultListener;
import app.pin.NoOpWorkObserver;
import app.pin.PinCheckObserver;
import app.pin.PinCreateObserver;
import app.pin.PinShowFragmentObserver;

public class PinActivity extends BaseActivity implements PinFragment.PinEntryInterface, CreatePinFragment.CreatePinFragmentListener {
    private static final String EXTRA_FAILURE_FRAGMENT_TAG =
        "com.veldaro.consumermobile.pin.CreatePinActivity.EXTRA_FAILURE_FRAGMENT_TAG";
    /**
     * Key for the launch TimedCheckDTO; if the extra is absent, checkDTO stays null and
     * buildContentView runs a server PIN check first.
     */
    public static final String EXTRA_TIMED_CHECK_DTO =
        "com.veldaro.consumermobile.pin.CreatePinActivity.EXTRA_TIMED_CHECK_DTO";
    /**
     * Key for the update flag; a missing extra reads as false, meaning create or enter rather than
     * update.
     */
    public static final String EXTRA_PIN_UPDATE =
        "com.veldaro.consumermobile.pin.CreatePinActivity.EXTRA_PIN_UPDATE";
    /**
     * Result extra telling the caller whether the finished flow was an update; parseResult reads
     * it with a default of false.
     */
    public static final String RESULT_WAS_UPDATE =
        "com.veldaro.consumermobile.pin.CreatePinActivity.RESULT_WAS_UPDATE";
    /**
     * Keystore alias shared by the encryption and decryption ciphers; the stored ciphertext only
     * decrypts if both use this same name.
     */
    public static final String SECRET_KEY_NAME = "PinKeyStore";

    /**
     * Set by firstPinEntered; while it is non-null, pinEntered treats the next entry as the
     * confirmation and sends it to the server as the new PIN.
     */
    private String firstPin = null;
    private boolean update = false;
    /**
     * Holds the PIN decrypted after a biometric prompt; when set, confirmPin flags the request as
     * biometric and an update goes straight to the create fragment.
     */
    private String pinFromBiometrics = null;
    /**
     * Null until a DTO is passed at launch; every null check on it treats the PIN state as
     * unknown.
     */
    private TimedCheckDTO checkDTO;
    private PinFragment pinFragment;
    private CreatePinFragment createPinFragment;
    /**
     * Read by decryptStoredPin and handleEncryptionAuth; it is assigned only through
     * setCryptoObject, so both methods guard against null.
     */
    private BiometricPrompt.CryptoObject cryptoObject;

    /**
     * Result returned to the caller; equality and hash depend only on the two flags, e.g. (true,
     * false) hashes to 31 * 1231 + 1237 = 39398.
     */
    public static final class PinResult extends AppUtils {
        private final boolean resultOk;
        private final boolean update;

        public PinResult(boolean resultOk, boolean update) {
            this.resultOk = resultOk;
            this.update = update;
        }

        public boolean resultOk() {
            return resultOk;
        }


        public boolean update() {
            return update;
        }

        @Override
        public final boolean equals(Object o) {
            if (o instanceof PinResult) {
                PinResult input = (PinResult) o;
                return this.resultOk == input.resultOk && this.update == input.update;
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            return (31 * Boolean.hashCode(resultOk) + Boolean.hashCode(update));
        }

        @NonNull
        @Override
        public final String toString() {
            // The values array must stay in the same order as the names string, so (true, false)
            // prints as PinResult[resultOk=true, update=false].
            Object[] values = {resultOk, update};
            String names = "resultOk;update";
            String[] fieldNames = names.length() == 0 ? new String[0] : names.split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(PinResult.class.getSimpleName());
            builder.append("[");
            for (int i = 0; i < fieldNames.length; i++) {
                builder.append(fieldNames[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != fieldNames.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    /**
     * Launch input for the contract, pairing the optional TimedCheckDTO with the update flag; two
     * inputs are equal when both fields match, the DTO compared null-safely.
     */
    public static final class PinActivityInput extends AppUtils {
        private final TimedCheckDTO timedCheckDTO;
        private final boolean update;

        public PinActivityInput(TimedCheckDTO timedCheckDTO, boolean update) {
            this.timedCheckDTO = timedCheckDTO;
            this.update = update;
        }


        public boolean update() {
            return update;
        }

        public TimedCheckDTO timedCheckDTO() {
            return timedCheckDTO;
        }

        @Override
        public final boolean equals(Object o) {
            if (o instanceof PinActivityInput) {
                PinActivityInput input = (PinActivityInput) o;
                return this.update == input.update && Objects.equals(this.timedCheckDTO, input.timedCheckDTO);
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            return (31 * Boolean.hashCode(update) + Objects.hashCode(timedCheckDTO));
        }

        @NonNull
        @Override
        public final String toString() {
            Object[] values = {timedCheckDTO, update};
            String names = "timedCheckDTO;update";
            String[] fieldNames = names.length() == 0 ? new String[0] : names.split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(PinActivityInput.class.getSimpleName());
            builder.append("[");
            for (int i = 0; i < fieldNames.length; i++) {
                builder.append(fieldNames[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != fieldNames.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }

        /**
         * Static extractors used by newIntent to unpack the input into intent extras.
         */
        public static TimedCheckDTO extractTimedCheckDTO(PinActivityInput input) {
            return input.timedCheckDTO;
        }

        public static boolean extractUpdate(PinActivityInput input) {
            return input.update;
        }
    }

    /**
     * Lets callers start the activity with an input and receive a typed PinResult.
     */
    public static class PinActivityContract extends ActivityResultContract<PinActivityInput, PinResult> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, PinActivityInput input) {
            return PinActivity.newIntent(context, input);
        }

        @Override
        public PinResult parseResult(int resultCode, @Nullable Intent intent) {
            // Only RESULT_OK counts as success; a cancel with no intent, as pinEntryCancelled
            // produces, parses to PinResult(false, false).
            return new PinResult(resultCode == RESULT_OK,
                intent != null ? intent.getBooleanExtra(RESULT_WAS_UPDATE, false) : false);
        }
    }

    @Override
    public void biometricsCheckboxChecked(boolean isChecked) {

        // The flag is stored and saved to the server even when the user is sent to security
        // settings because biometrics are not yet set up on the phone.
        User user = PreferenceObjectWriter.getUser(baseActivity);
        if (isChecked && !BiometricHelper.isBiometricsEnabledOnPhone(baseActivity)) {
            startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        }
        user.setBiometricsEnabled(isChecked);
        // The save runs with an observer that ignores the outcome, so the checkbox gives no
        // feedback on failure.
        NetworkHelper.saveUser(baseActivity, fragmentManager, user, new NoOpWorkObserver());


    }

    @Override
    public void buildContentView(View contentView, Bundle savedInstanceState) {
        super.buildContentView(contentView, savedInstanceState);
        // With no DTO, the PIN state comes from a server check; KEEP stops a repeat call from
        // queuing a second check, and the observer shows the fragment.
        if (checkDTO == null) {
            showProgressDialog();
            enqueueUniqueWorkReauth(PinCheckServerWorker.getTag(),
                "BaseActivityCheckPin",
                ExistingWorkPolicy.KEEP,
                PinCheckServerWorker.getOneTimeWorkRequest(baseActivity),
                new PinShowFragmentObserver(PinActivity.this));

        } else if (checkDTO.getPinExists()) {
            CryptographyManager cryptographyManager = CryptographyManager.Companion.getInstance();
            Cipher cipher = null;
            // The decrypt prompt needs three things: biometrics usable, the keystore key still
            // valid, and an encrypted PIN saved locally.
            if (BiometricHelper.canAuthenticateWithBiometrics(baseActivity)
                && cryptographyManager.isKeyValid(baseActivity, SECRET_KEY_NAME)) {
                if (PinUtil.pinExistsLocally(baseActivity)) {
                    // The cipher must be initialised with the IV saved alongside the ciphertext,
                    // or decryption of the stored PIN fails.
                    cipher = cryptographyManager.getInitializedCipherForDecryption(SECRET_KEY_NAME,
                        PreferenceObjectWriter.getEncryptedPin(baseActivity).getInitializationVector());
                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(baseActivity.getString(R.string.authentication_required_title))
                        .setNegativeButtonText(getString(R.string.use_pin_text)).build();
                    BiometricPrompt biometricPrompt = getBiometricPrompt(
                        result -> decryptStoredPin(cryptographyManager, result));
                    // On success the callback passes the result to decryptStoredPin, which
                    // confirms the decrypted PIN with the server.
                    biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
                } else {
                    // Biometrics and key are available but nothing is stored yet, so the
                    // encryption prompt runs; without a PIN to encrypt, success only leads to
                    // showCorrectFragment.
                    showEncryptionPrompt(false, null);
                    return;
                }
            } else if (BiometricHelper.canAuthenticateWithBiometrics(baseActivity)) {
                // The key is invalid but biometrics work, so the user goes through the encryption
                // prompt before the fragment is shown.
                showEncryptionPrompt(false, null);
                return;
            } else {
                showCorrectFragment();
            }
        } else {
            showCorrectFragment();
        }
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment dialogFragment, int buttonId, int dialogId, Bundle details) {
        // For ID_BASE_ERROR and ID_CREATE_PIN_LOCKED_OUT, any other button is consumed here and not
        // passed to the base class.
        if (dialogId == BaseAlertDialogFragment.ID_CALL && buttonId == BaseAlertDialogFragment.BUTTON_NEGATIVE) {
            // Declining the call dialog ends the activity, in line with shouldFinishWhenMakingCall
            // returning true.
            finish();
        } else if (dialogId == BaseAlertDialogFragment.ID_BASE_ERROR) {
            if (buttonId == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                // After an error the user retries from the fragment that fits the current state.
                showCorrectFragment();
            }
        } else if (dialogId == BaseAlertDialogFragment.ID_CREATE_PIN_PIN_EXISTS) {
            // intentionally ignored
        } else if (dialogId == BaseAlertDialogFragment.ID_CREATE_PIN_LOCKED_OUT) {
            if (buttonId == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                // Being locked out of PIN creation closes the activity when the user acknowledges
                // it.
                finish();
            }
        } else {
            super.dialogButtonClicked(dialogFragment, buttonId, dialogId, details);
        }
    }

    @Override
    public void firstPinEntered(String firstPin) {
        // Storing the first PIN switches pinEntered into confirm-and-set mode for the next entry.
        this.firstPin = firstPin;
        // The confirm fragment gets the first PIN so it can check the second entry against it.
        PinFragment pinConfirmFragment = PinFragment.newInstance(firstPin);
        FragmentTransactionHelper.showDialogFragment(fragmentManager, pinConfirmFragment, "ENTER_PIN");
        SoftInputManager.openKeyboard(baseActivity, contentView);
    }

    @Override
    public void getArgumentsFromBundle(Bundle savedInstanceState) {
        super.getArgumentsFromBundle(savedInstanceState);
        // The pending intent is read under the login screen's key, so it carries over when this
        // activity is launched with that extra.
        pendingIntent = savedInstanceState.getParcelable("com.veldaro.consumermobile.login.ui.LogInActivity.EXTRA_PENDING_INTENT");
        if (savedInstanceState.containsKey(EXTRA_TIMED_CHECK_DTO)) {
            checkDTO = savedInstanceState.getParcelable(EXTRA_TIMED_CHECK_DTO);
        }
        // Restores the flag saved under EXTRA_PIN_UPDATE, defaulting to false.
        update = savedInstanceState.getBoolean(EXTRA_PIN_UPDATE, false);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_create_pin;
    }

    @Override
    public String getCustomTopBarTitle() {
        // Update mode takes precedence for the title, entry mode shows no title, and anything else
        // is treated as creation.
        if (update) {
            return getString(R.string.update_pin_title);
        } else if (isEntryMode()) {
            return "";
        }
        return getString(R.string.please_create_a_pin);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.create_pin_fragment_holder;
    }

    @Override
    public int getTopBarColor() {
        return R.color.pay_green;
    }

    @Override
    public void pinEntered(String pin, boolean isResetFrequently) {
        // The firstPin field picks the path: set means the user is creating a PIN and this entry
        // becomes the new PIN, null means an existing PIN is being checked.
        if (firstPin != null) {
            showProgressDialog();
            setPinOnServer(pin, isResetFrequently);
        } else {
            showProgressDialog();
            confirmPin(pin);
        }
    }

    @Override
    public void pinEntryCancelled() {
        // Cancelling returns RESULT_CANCELED without an intent, so the caller sees update as
        // false.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean shouldFinishWhenMakingCall() {
        return true;
    }

    @Override
    public boolean shouldShowTopBar() {
        return true;
    }

    public void showCorrectFragment() {
        // Create fragment when the state is unknown, when an update has a biometric PIN, or when
        // an update has a valid current PIN token; for example, update=true with pinFromBiometrics
        // set goes to UPDATE_PIN without asking for the old PIN.
        if (checkDTO == null || (pinFromBiometrics != null && update) || (update && PinUtil.isCurrentPinTokenValid(baseActivity))) {
            createPinFragment = CreatePinFragment.newInstance();
            FragmentTransactionHelper.replace(baseActivity, fragmentManager,
                getFragmentContainerId(), createPinFragment, "UPDATE_PIN", false);
        } else if (checkDTO.getPinExists()) {
            // An existing PIN that is not being updated is asked for in a dialog; the PinFragment
            // gets no first PIN to compare against.
            PinFragment pinFragment = PinFragment.newInstance(null);
            FragmentTransactionHelper.showDialogFragment(fragmentManager, pinFragment, "ENTER_PIN");
        } else {
            createPinFragment = CreatePinFragment.newInstance();
            FragmentTransactionHelper.replace(baseActivity, fragmentManager,
                getFragmentContainerId(), createPinFragment, "CREATE_PIN", false);
        }
        // The progress dialog from buildContentView or a worker is closed whichever fragment was
        // shown.
        hideProgressDialog();
    }

    private void confirmPin(final String currentPin) {
        showProgressDialog();
        // The boolean tells the worker whether this PIN came from biometric decryption; the
        // observer receives the PIN for its handling of the result.
        enqueueUniqueWorkReauth(PinConfirmWorker.getTag(),
            "PinConfirmPinActivity",
            ExistingWorkPolicy.KEEP,
            PinConfirmWorker.getOneTimeWorkRequest(
                baseActivity,
                currentPin,
                pinFromBiometrics != null
            ),
            new PinCheckObserver(PinActivity.this, currentPin));
    }

    private BiometricPrompt getBiometricPrompt(BiometricResultListener listener) {
        // Callbacks run on the main thread so the listener can show fragments and dialogs
        // directly.
        Executor executor = ContextCompat.getMainExecutor(baseActivity);
        return new BiometricPrompt(baseActivity,
            executor, new BiometricAuthCallback(this, listener));
    }

    private boolean isEntryMode() {
        // Entry mode needs a known PIN that exists, is required, and is not being updated.
        return checkDTO != null && checkDTO.getPinExists() && checkDTO.getPinRequired() && !update;
    }

    private void decryptStoredPin(CryptographyManager cryptographyManager, BiometricPrompt.AuthenticationResult result) {

        EncryptedData encryptedData = PreferenceObjectWriter.getEncryptedPin(baseActivity);
        // Without stored ciphertext or a crypto object there is nothing to decrypt, so the
        // activity just finishes.
        if (encryptedData != null && cryptoObject != null) {
            try {
                String decryptedText = cryptographyManager.decryptData(encryptedData.getCiphertext(), cryptoObject.getCipher());
                pinFromBiometrics = decryptedText;
                confirmPin(decryptedText);
            } catch (Exception e) {
                // A failed decryption clears the stored PIN before finishing, so the next launch
                // takes the encryption prompt path instead of retrying.
                PreferenceObjectWriter.putEncryptedPin(baseActivity, null);
                finish();
            }
        } else {
            finish();
        }
    }

    private void sendSuccessResult() {
        // The result intent always carries the update flag so the caller can tell a creation from
        // an update.
        Intent i = new Intent();
        i.putExtra(RESULT_WAS_UPDATE, update);
        setResult(RESULT_OK, i);
        finish();
    }

    private void handleEncryptionAuth(boolean isFromBio, String pinFromBio, CryptographyManager cryptographyManager, BiometricPrompt.AuthenticationResult result) {
        // Only a new PIN passed in from the create flow gets encrypted and saved; a prompt started
        // without a PIN falls through to showCorrectFragment.
        if (isFromBio && pinFromBio != null) {
            if (cryptoObject != null && cryptoObject.getCipher() != null) {
                // The cipher is the one the prompt authenticated, so the encrypted PIN is bound to
                // the biometric-protected key.
                EncryptedData encryptedData = cryptographyManager.encryptData(pinFromBio, cryptoObject.getCipher());
                PreferenceObjectWriter.putEncryptedPin(baseActivity, encryptedData);
            }
            // The success dialog is shown even if no cipher was available and nothing was saved.
            finishWithSuccessDialog();
        } else {
            showCorrectFragment();
        }
    }

    private void showEncryptionPrompt(boolean isFromBio, String pinFromBio) {
        CryptographyManager cryptographyManager = CryptographyManager.Companion.getInstance();
        Cipher cipher = null;

        // A fresh encryption cipher is made on each prompt; its IV ends up in the saved
        // EncryptedData for later decryption.
        cipher = cryptographyManager.getInitializedCipherForEncryption(SECRET_KEY_NAME);

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.authentication_required_title))
            .setDescription(getString(R.string.pin_store_pin_with_bio_message))
            .setNegativeButtonText(getString(R.string.use_pin_text)).build();
        BiometricPrompt biometricPrompt = getBiometricPrompt(
            result -> handleEncryptionAuth(isFromBio, pinFromBio, cryptographyManager, result));
        // The progress dialog goes up before the prompt appears and is hidden later, when success
        // leads to the fragment or the success dialog.
        showProgressDialog();
        biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }

    // Accessors for the observers and callbacks in app.pin and app.net.
    public static boolean isUpdate(PinActivity activity) {
        return activity.update;
    }

    public static BiometricPrompt.CryptoObject getCryptoObject(PinActivity activity) {
        return activity.cryptoObject;
    }

    public static void setCryptoObject(PinActivity activity, BiometricPrompt.CryptoObject cryptoObject) {
        activity.cryptoObject = cryptoObject;
    }

    public static CreatePinFragment getCreatePinFragment(PinActivity activity) {
        return activity.createPinFragment;
    }

    public static void setCreatePinFragment(PinActivity activity, CreatePinFragment fragment) {
        activity.createPinFragment = fragment;
    }

    /**
     * Called once a new PIN is set, so the user can store it under biometrics before the success
     * dialog.
     */
    public static void showNewPinEncryptionPrompt(PinActivity activity, String pin) {
        activity.showEncryptionPrompt(true, pin);
    }

    public static void runFinishWithSuccessDialog(PinActivity activity) {
        activity.finishWithSuccessDialog();
    }

    /**
     * Ends the flow with the success result.
     */
    public static void onLoaderClosed(PinActivity activity) {
        activity.sendSuccessResult();
    }

    private void finishWithSuccessDialog() {
        String title = getString(R.string.pin_creation_success_message);
        // The update flag only changes the dialog title.
        if (update) {
            title = getString(R.string.pin_updates_success_message);
        }
        // The progress dialog becomes the success message, and sendSuccessResult runs from its
        // callback once the user acknowledges it.
        hideProgressDialog(getString(R.string.common_got_it),
            title, true, () -> sendSuccessResult());
        SoftInputManager.hideKeyboard(baseActivity, contentView);
    }

    private void setPinOnServer(final String newPin, final boolean isFrequent) {
        // A missing DTO counts as no existing PIN, so the worker is told it is creating rather
        // than replacing one.
        boolean doesPinExist = checkDTO != null ? checkDTO.getPinExists() : false;
        enqueueUniqueWorkReauth(PinSetWorker.getTag(),
            "SETPINPINACTIVITY",
            ExistingWorkPolicy.KEEP,
            PinSetWorker.getOneTimeWorkRequest(baseActivity, newPin, isFrequent, doesPinExist),
            new PinCreateObserver(PinActivity.this, isFrequent, newPin));
    }

    public static Intent newIntent(Context context, TimedCheckDTO timedCheckDTO, boolean update) {
        // These extras are the ones getArgumentsFromBundle reads back when the activity starts.
        Intent intent = new Intent(context, PinActivity.class);
        intent.putExtra(EXTRA_TIMED_CHECK_DTO, timedCheckDTO);
        intent.putExtra(EXTRA_PIN_UPDATE, update);
        return intent;
    }

    public static Intent newIntent(Context context, PinActivityInput pinActivityInput) {
        return newIntent(context,
            PinActivityInput.extractTimedCheckDTO(pinActivityInput),
            PinActivityInput.extractUpdate(pinActivityInput));
    }
}
