/*
 * Registers a new account in the background. The User is serialized to JSON in the input Data, and
 * doWork turns it back into an object. doWork then reads the stored device id and calls createUser
 * with it, both plain and passed through EncryptionHelper, and with the Garsatia device id. On
 * success it saves the login response to preferences. Failures come from missing input, an API
 * error (which gets extra fields when the loyalty card is already in use) or JSON that cannot be
 * parsed.
 */
package com.veldaro.consumermobile.account.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.EncryptionHelper;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.GarsatiaUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class RegistrationWorker extends BaseWorker {
    private static final String EXTRA_NEW_USER_ACCOUNT_DTO = "com.veldaro.consumermobile.account.network.RegistrationWorker.EXTRA_NEW_USER_ACCOUNT_DTO";
    private final String TAG = "RegistrationWorker";

    public RegistrationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, User newUserAccount) {
        return new OneTimeWorkRequest.Builder(RegistrationWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(newUserAccount))
                .build();
    }

    public static Data createInputData(User newUserAccount) {
        Data.Builder builder = new Data.Builder();
        // Data holds only primitive values and strings, so the whole User travels as one Gson JSON
        // string under a single key.
        builder.putString(EXTRA_NEW_USER_ACCOUNT_DTO, GsonSingleton.toJson(newUserAccount));
        return builder.build();
    }

    public static String getTag() {
        return RegistrationWorker.class.getSimpleName();
    }

    @Override
    public String getAnalyticsName() {
        return "Register";
    }

    @NonNull
    @Override
    public Result doWork() {
        String newUserJson = getInputData().getString(EXTRA_NEW_USER_ACCOUNT_DTO);
        if (newUserJson == null) {
            return returnResultFailure(createFailureOutputDataBuilder("RegistrationWorker: missing Required fields, usermdto"));
        } else {
            try {
                // Malformed JSON throws JsonSyntaxException here, which the last catch turns into
                // a failure carrying the exception's message.
                User newUser = GsonSingleton.fromJson(newUserJson, User.class);
                String deviceId = PreferenceObjectWriter.getDeviceID(getApplicationContext());
                // The stored device id is sent twice: once as-is and once passed through
                // EncryptionHelper.addAndEncrypt. The Garsatia device id is sent separately.
                LoginResponseMDTO loginResponse = UserNetworkManager.createUser(getApplicationContext(), EncryptionHelper.Companion.addAndEncrypt(deviceId), deviceId, GarsatiaUtil.Companion.getDeviceId(), newUser.getNewUserMDTO());
                // The login response is saved before success is returned, so code that runs after
                // success can read the logged-in state from preferences.
                PreferenceObjectWriter.putLogInDTO(getApplicationContext(), loginResponse);
                return returnResultSuccess(null);
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                Data.Builder builder = createFailureOutputDataBuilder(e);
                // Matches the exact server message text. On a match, the status -2 and a localized
                // message are added so the caller can tell a card-in-use rejection from other
                // failures.
                if (e.getResponseBody().contains("Loyalty card is associated with another account.")) {
                    builder.putInt(EXTRA_STATUS_CODE, -2);
                    builder.putString("message", getApplicationContext().getString(R.string.card_in_use_log_in_message));
                }
                return returnResultFailure(builder.build());

            } catch (JsonSyntaxException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e.getLocalizedMessage()));
            }
        }
    }
}
