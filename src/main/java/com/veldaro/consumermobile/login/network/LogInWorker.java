/*
 * A background WorkManager job that signs a user in. It reads the user name and password from its
 * input data and sends them, with device identifiers, to the authentication call. On success it
 * stores the login response in preferences and then tries to store a PIN check result.
 * createInputData writes the two values under private keys, and getOneTimeWorkRequest wraps them
 * in a single-run request tagged with getTag. Every return after the password is read overwrites
 * the character copy of it with 'x'.
 */
package com.veldaro.consumermobile.login.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.EncryptionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.GarsatiaUtil;
import com.veldaro.consumermobile.common.util.TokenUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.mbff.dto.AuthenticationRequestMDTO;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.PinCheckResponseMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.Arrays;

public class LogInWorker extends BaseWorker
{
    /**
     * The keys for the input data. They are private, so createInputData is the only writer and
     * doWork the only reader.
     */
    private static final String EXTRA_USER_NAME = "com.veldaro.consumermobile.login.network.LogInWorker.EXTRA_USER_NAME";
    private static final String EXTRA_PASSWORD = "com.veldaro.consumermobile.login.network.LogInWorker.EXTRA_PASSWORD";
    private final String TAG = "LogInWorker";

    public LogInWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork()
    {
        String encryptedDeviceId;
        String userName = getInputData().getString(EXTRA_USER_NAME);
        String password = null;
        // A missing password fails at once, before any network call, with a message naming the
        // missing field.
        if (getInputData().getString(EXTRA_PASSWORD) != null) {
            password = getInputData().getString(EXTRA_PASSWORD);
        } else {
            return returnResultFailure(createFailureOutputDataBuilder("LogInWorker: missing Required fields, pass"));
        }
        // The password is handled as a char array so it can be overwritten with 'x' on each exit
        // below.
        char[] passwordArray = password.toCharArray();

        // A missing user name skips the whole request and falls through to the failure at the end
        // of the method.
        if (userName != null) {
            try {
                AuthenticationRequestMDTO requestBody = new AuthenticationRequestMDTO();

                requestBody.setUsername(userName);
                // The stored device ID goes into the body as is. An encrypted copy of the same ID
                // is passed separately to authenticate below.
                requestBody.setDeviceId(PreferenceObjectWriter.getDeviceID(getApplicationContext()));
                requestBody.setGarsatiaDeviceId(GarsatiaUtil.Companion.getDeviceId());
                requestBody.setPassword(new String(passwordArray));
                requestBody.setResetCheck(true);

                encryptedDeviceId = EncryptionHelper.Companion.addAndEncrypt(PreferenceObjectWriter.getDeviceID(getApplicationContext()));
                LoginResponseMDTO loginResponseDTO = AuthNetworkManager.authenticate(getApplicationContext(), encryptedDeviceId, requestBody);
                // A null response, or a response without an authorization token, counts as failure
                // even though no exception was thrown.
                if (loginResponseDTO != null && loginResponseDTO.getAuthorizationToken() != null) {
                    // When the token marks a forced password reset, it is also kept as a temporary
                    // token. The login response is stored in either case.
                    if (TokenUtil.isForcedPasswordReset(loginResponseDTO.getAuthorizationToken())) {
                        PreferenceObjectWriter.putTempAuthToken(getApplicationContext(),
                                loginResponseDTO.getAuthorizationToken());
                    }
                    PreferenceObjectWriter.putLogInDTO(getApplicationContext(), loginResponseDTO);
                    // The PIN check runs only after the login data is saved and uses the new
                    // token. An ApiException here is only logged: login still succeeds, but no PIN
                    // check result is stored.
                    try {
                        PinCheckResponseMDTO pinCheckResponseDTO = AuthNetworkManager.checkPin(getApplicationContext(),
                                loginResponseDTO.getAuthorizationToken());
                        PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(),
                                new TimedCheckDTO(pinCheckResponseDTO));
                    } catch (ApiException exception) {
                        Loggable.logException(this.TAG, exception);
                    }
                    Arrays.fill(passwordArray, 'x');
                    return returnResultSuccess(null);
                } else {
                    Arrays.fill(passwordArray, 'x');
                    return returnResultFailure(createFailureOutputDataBuilder("Returned token was empty"));
                }
            } catch (ApiException exception) {
                Arrays.fill(passwordArray, 'x');
                Loggable.logException(this.TAG, exception);
                return returnResultFailure(createFailureOutputDataBuilder(
                        exception));
            } catch (JsonSyntaxException exception) {
                Arrays.fill(passwordArray, 'x');
                Loggable.logException(this.TAG, exception);
                return returnResultFailure(createFailureOutputDataBuilder(exception.getLocalizedMessage()));
            }
        }

            // Reached only when the user name was null.
            Arrays.fill(passwordArray, 'x');
            return returnResultFailure(createFailureOutputDataBuilder("LogInWorker: missing Required fields, user"));
    }

    /**
     * Builds a single-run request that carries both credentials as input data and is tagged so it
     * can be looked up with getTag.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, @NonNull String userName, @NonNull String password)
    {
        return new OneTimeWorkRequest.Builder(LogInWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(userName, password))
                .build();
    }

    public static Data createInputData(String userName, String password)
    {
        Data.Builder dataBuilder = new Data.Builder();

        dataBuilder.putString(EXTRA_USER_NAME, userName);
        dataBuilder.putString(EXTRA_PASSWORD, password);

        return dataBuilder.build();
    }

    @Override
    public String getAnalyticsName() {
        return "Login";
    }

    /**
     * Returns the same text as the TAG used for logging, and this is the tag attached to every
     * request built here.
     */
    public static String getTag()
    {
        return "LogInWorker";
    }
}
