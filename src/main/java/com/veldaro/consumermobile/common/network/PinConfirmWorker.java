/*
 * Background WorkManager job that confirms a pin with the server. doWork first fetches the pin
 * lock status with the auth token and saves it. Only when that status is unlocked does it send the
 * pin and save the returned pin auth token. Server errors are inspected to clear a rejected stored
 * pin, or to record a temporary or permanent lockout from the message text, and are then reported
 * as failure. Callers build the request through getOneTimeWorkRequest, which tags it and packs the
 * pin and the stored-pin flag into input data.
 */
package com.veldaro.consumermobile.common.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PinUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.mbff.dto.PinAuthenticationResponseMDTO;
import com.veldaro.mbff.dto.PinCheckResponseMDTO;
import com.veldaro.mbff.dto.PinRequestMDTO;
import com.veldaro.mbff.invoker.ApiException;
import java.net.HttpURLConnection;

public class PinConfirmWorker extends BaseWorker {

    private static final String EXTRA_PIN = "com.veldaro.consumermobile.common.network.PinConfirmWorker.EXTRA_PIN";
    private static final String EXTRA_STORED_PIN = "com.veldaro.consumermobile.common.network.PinConfirmWorker.EXTRA_STORED_PIN";
    private final String TAG = "PinConfirmWorker";

    /**
     * These prefixes are compared with the start of the server error message to tell a temporary
     * lockout from a permanent one. Any other message leaves the saved lock state unchanged.
     */
    private static final String SERVER_TEMP_LOCKOUT_MESSAGE = "Oh Veldaro! You are temporarily";
    private static final String SERVER_PERM_LOCKOUT_MESSAGE = "Oh Veldaro! You are locked out of";

    public PinConfirmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The stored-pin flag is written to the input data, and doWork reads it with the pin and the
     * auth token.
     */
    public static Data createInputData(String pin, boolean storedPin) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_PIN, pin);
        builder.putBoolean(EXTRA_STORED_PIN, storedPin);
        return builder.build();
    }

    /**
     * The request is tagged with getTag() so that observers can find this work by tag.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String pin, boolean useStoredPin) {
        return new OneTimeWorkRequest.Builder(PinConfirmWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(pin, useStoredPin))
                .build();
    }

    @Override
    public String getAnalyticsName() {
        return "PinUpdate";
    }

    public static String getTag() {
        // This tag string differs from both the class name and TAG; it is the value passed to
        // addTag above.
        return "ConfirmPinWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        String pin = getInputData().getString(EXTRA_PIN);
        // The auth token is read by a literal key rather than through a constant, so it is found
        // only if that exact key was put into the input data.
        String authToken = getInputData().getString("com.veldaro.consumermobile.common.network.worker.BaseWorker.AUTHTOKEN");

        // A null pin skips every network call and falls through to the failure at the end.
        if(pin != null) {
            try {
                PinCheckResponseMDTO pinCheck = AuthNetworkManager.checkPin(getApplicationContext(), authToken);
                TimedCheckDTO check = new TimedCheckDTO(pinCheck);
                // The fetched status is saved before branching, so the stored lock state is
                // current even when the pin is not sent.
                PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(), check);
                if(check.getLockType().equals(TimedCheckDTO.LockTypeEnum.UNLOCKED)) {
                    PinRequestMDTO pinRequest = new PinRequestMDTO();
                    pinRequest.setPinNumber(pin);
                    PinAuthenticationResponseMDTO response = AuthNetworkManager.confirmPin(getApplicationContext(), authToken, pinRequest);
                    PreferenceObjectWriter.putPinAuthToken(getApplicationContext(), response);
                    return returnResultSuccess(null);
                }
                else {
                    // When locked, the pin is not sent but the result is still success. The lock
                    // shows only in the status saved above.
                    return returnResultSuccess(null);
                }
            } catch (ApiException e) {

                try {
                    // Parsing comes first, so an error body that fails to parse skips both the
                    // stored-pin check and lockout detection and goes straight to the generic
                    // failure.
                    ServerResponse serverResponse = getMessageFromResponseBody(e.getResponseBody());

                    // A 401 when the stored pin was sent means the stored pin was rejected. It is
                    // cleared so it is not offered again. This runs before any lockout parsing.
                    if(e.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED && getInputData().getBoolean(EXTRA_STORED_PIN, false)
                            && PinUtil.pinExistsLocally(getApplicationContext())) {
                        PreferenceObjectWriter.putEncryptedPin(getApplicationContext(), null);
                        return returnResultFailure(createFailureOutputDataBuilder(getApplicationContext().getString(R.string.incorrect_stored_pin)));
                    }

                    if(serverResponse != null) {
                        String message = serverResponse.message();

                        // The last saved status is reused so that only its lock type changes; a
                        // new TimedCheckDTO stands in when none was saved.
                        TimedCheckDTO timedCheckDTO = PreferenceObjectWriter.getPinCheckDTO(getApplicationContext());
                        if (timedCheckDTO == null) {
                            timedCheckDTO = new TimedCheckDTO();
                        }

                        // For example, a message beginning with the temporary prefix sets
                        // TEMPORARY and saves it. A null message, or one matching neither prefix,
                        // saves nothing.
                        if (message != null && message.startsWith(SERVER_TEMP_LOCKOUT_MESSAGE)) {
                            timedCheckDTO.setLockType(TimedCheckDTO.LockTypeEnum.TEMPORARY);
                            PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(), timedCheckDTO);
                        } else if (message != null && message.startsWith(SERVER_PERM_LOCKOUT_MESSAGE)) {
                            timedCheckDTO.setLockType(TimedCheckDTO.LockTypeEnum.PERMANENT);
                            PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(), timedCheckDTO);
                        }
                    }
                }
                catch (JsonSyntaxException ex) {
                    // Unparseable error body; fall through to the generic failure.
                }
                // Every ApiException path except the stored-pin rejection above ends here,
                // lockouts included.
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            } catch (JsonSyntaxException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e.getLocalizedMessage()));
            }
        }

        return returnResultFailure(createFailureOutputDataBuilder("ConfirmPinWorker: missing Required fields, pin"));
    }
}
