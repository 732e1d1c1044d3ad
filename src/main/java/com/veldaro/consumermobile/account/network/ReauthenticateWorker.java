/*
 * Renews the user's session by sending the stored mobile token and device ids to
 * AuthNetworkManager.reauthenticate and saving the new login response. getOneTimeWorkRequest takes
 * the auth token, user id and mobile token from a login response and the pin token from a pin
 * authentication response, and doWork reads them back. If the current token has not expired and no
 * forced run was requested, the job succeeds at once with its input credentials. Otherwise it
 * re-authenticates, refreshes the cached pin check, and returns the new authorization token in the
 * same base layout. Missing credentials and a failed re-auth both set EXTRA_SHOULD_LOGOUT on the
 * failure output.
 */
package com.veldaro.consumermobile.account.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.EncryptionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.GarsatiaUtil;
import com.veldaro.consumermobile.common.util.TokenUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.PinAuthenticationResponseMDTO;
import com.veldaro.mbff.dto.PinCheckResponseMDTO;
import com.veldaro.mbff.dto.ReauthenticationRequestMDTO;
import com.veldaro.mbff.invoker.ApiException;

/**
 * Re-authenticates the user with the stored mobile token when the auth token
 * is expired or re-authentication is forced.
 */
public class ReauthenticateWorker extends BaseWorker {

    /**
     * This field is static so that the static getTag can return it, which makes the work tag equal
     * to the class's simple name.
     */
    private static final String TAG = ReauthenticateWorker.class.getSimpleName();

    public static final String EXTRA_PIN_TOKEN = "com.veldaro.consumermobile" +
            ".account.network.ReauthenticateWorker.EXTRA_PIN_TOKEN";
    public static final String EXTRA_MOBILE_TOKEN = "com.veldaro.consumermobile" +
            ".account.network.ReauthenticateWorker.MOBILE_TOKEN";
    /**
     * Set to true only on failure output, where observers can read it to decide whether to sign
     * the user out.
     */
    public static final String EXTRA_SHOULD_LOGOUT =
            "com.veldaro.consumermobile.account.network.ReauthenticateWorker.SHOULD_LOGOUT";
    public static final String EXTRA_FORCE_AUTH = "com.veldaro.consumermobile" +
            ".account.network.ReauthenticateWorker.EXTRA_FORCE_AUTH";

    public ReauthenticateWorker(@NonNull Context context,
                                @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(String jwt, int userId,
                                       String mobileToken, String pinToken,
                                       boolean isForceAuth) {
        // The base builder holds the token, user id and pin token in BaseWorker's layout, and the
        // pin token is also written under EXTRA_PIN_TOKEN.
        Data.Builder builder = BaseWorker.createBaseInputData(jwt, userId, pinToken);
        builder.putString(EXTRA_MOBILE_TOKEN, mobileToken);
        builder.putString(EXTRA_PIN_TOKEN, pinToken);
        builder.putBoolean(EXTRA_FORCE_AUTH, isForceAuth);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context,
                            LoginResponseMDTO loginResponseDTO,
                            PinAuthenticationResponseMDTO pinAuthenticationResponseDTO) {
        return getOneTimeWorkRequest(context, loginResponseDTO, pinAuthenticationResponseDTO, false);
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context,
                                                           LoginResponseMDTO loginResponseDTO,
                                                           PinAuthenticationResponseMDTO pinAuthenticationResponseDTO,
                                                           boolean isForceAuth) {
        String authorizationToken = null;
        // These defaults match what doWork treats as missing, namely a user id of -1 and null
        // tokens. So a null login response leads to the "No Creds" failure.
        Integer userId = -1;
        String mobileToken = null;
        String pinToken = null;

        if (loginResponseDTO != null) {
            // Login fields are copied only when a mobile token is present. For example, a response
            // with an authorization token but no mobile token leaves all three at their defaults,
            // and the job later fails with code 401.
            if (loginResponseDTO.getMobileToken() != null) {
                authorizationToken = loginResponseDTO.getAuthorizationToken();
                userId = loginResponseDTO.getUserId();
                mobileToken = loginResponseDTO.getMobileToken();

                if (loginResponseDTO.getMobileToken() != null) {
                    mobileToken = loginResponseDTO.getMobileToken();
                }

            }
        }

        // The pin token is optional, and doWork does not require it.
        if (pinAuthenticationResponseDTO != null) {
            pinToken = pinAuthenticationResponseDTO.getJwtToken();
        }

        return new OneTimeWorkRequest.Builder(ReauthenticateWorker.class)
                .addTag(ReauthenticateWorker.getTag())
                .setInputData(createInputData(authorizationToken, userId, mobileToken, pinToken, isForceAuth))
                .build();
    }

    public static String getTag() {
        return TAG;
    }

    @NonNull
    @Override
    public Result doWork() {

        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        String pinToken = getPinAuthTokenFromInputData();

        String mobileToken = getInputData().getString(EXTRA_MOBILE_TOKEN);
        boolean isForceAuth = getInputData().getBoolean(EXTRA_FORCE_AUTH, false);

        // Missing credentials cannot be fixed by running the job again, so the failure is coded
        // 401 and flags a logout.
        if (userId == -1
                || authToken == null
                || mobileToken == null) {
            Data.Builder builder = createFailureOutputDataBuilder("No Creds", 401, null);
            builder.putBoolean(EXTRA_SHOULD_LOGOUT, true);
            return returnResultFailure(builder.build());
        }

        //Shouldn't have to call this worker if token isnt expired
        //But if it does get called lets just return
        if(!TokenUtil.isTokenExpired(getApplicationContext(), authToken) && !isForceAuth){
            // The output reuses the input token, user id and pin token, so callers read
            // credentials the same way whether or not re-auth ran.
            Data data = createBaseInputData(authToken, userId, getPinAuthTokenFromInputData()).build();
            return returnResultSuccess(data);
        }

        try {
            ReauthenticationRequestMDTO request = new ReauthenticationRequestMDTO();
            // The same stored device id goes into the request body and, encrypted, into the
            // separate device id token passed to reauthenticate.
            request.setDeviceId(PreferenceObjectWriter.getDeviceID(getApplicationContext()));
            request.setGarsatiaDeviceId(GarsatiaUtil.Companion.getDeviceId());
            request.setMobileToken(mobileToken);
            request.setUserId(userId);

            String deviceIdToken = EncryptionHelper.Companion.addAndEncrypt(
                    PreferenceObjectWriter.getDeviceID(getApplicationContext()));

            // Now do a new authorization (re-auth) request
            LoginResponseMDTO loginResponseDTO = AuthNetworkManager.reauthenticate(getApplicationContext(),
                    deviceIdToken,
                    request);

            // Check the pin status; a failure here does not fail the re-auth
            try {
                PinCheckResponseMDTO pinCheckResponseMDTO = AuthNetworkManager.checkPin(getApplicationContext(),
                        loginResponseDTO.getAuthorizationToken());
                PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(), new TimedCheckDTO(pinCheckResponseMDTO));
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
            }

            // The login response is saved only after reauthenticate returns, and after the pin
            // check whether or not that check failed.
            PreferenceObjectWriter.putLogInDTO(getApplicationContext(), loginResponseDTO);

            // Only the authorization token is new; the user id and pin token are carried over from
            // the input.
            Data data = createBaseInputData(loginResponseDTO.getAuthorizationToken(),
                    userId,
                    pinToken).build();

            return returnResultSuccess(data);
        } catch (ApiException e) {
            // An ApiException from reauthenticate lands here. One from checkPin is caught by the
            // inner handler and never reaches this point.
            Loggable.logException(TAG, e);
            Data.Builder builder = createFailureOutputDataBuilder(e);
            builder.putBoolean(EXTRA_SHOULD_LOGOUT, true);
            return returnResultFailure(builder.build());
        }
    }

    @Override
    public String getAnalyticsName() {
        //This doesn't need to track.
        return null;
    }
}
