/*
 * Submits a user's identity-verification request and then refreshes the cached user profile. The
 * request travels as JSON in the input data. doWork needs an auth token; it parses the request,
 * sends it through UserNetworkManager.verifyIdentity, then fetches the user with the same token
 * and writes it to preferences. The refresh runs only if verification did not throw, and an
 * ApiException from either call fails the job.
 */
package com.veldaro.consumermobile.account.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.mbff.dto.IdentityVerificationRequestMDTO;
import com.veldaro.mbff.dto.UserMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class IdentityVerifyWorker extends BaseWorker {

    /**
     * Private key holding the Gson form of the request; only createInputData writes it.
     */
    private static final String EXTRA_REQUEST = "com.veldaro.consumermobile.account.network" +
            ".IdentityVerifyWorker.EXTRA_REQUEST";

    public IdentityVerifyWorker(@NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(IdentityVerificationRequestMDTO request) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_REQUEST, GsonSingleton.toJson(request));
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context,
            IdentityVerificationRequestMDTO request) {
        return new OneTimeWorkRequest.Builder(IdentityVerifyWorker.class)
                .addTag(IdentityVerifyWorker.getTag())
                .setInputData(IdentityVerifyWorker.createInputData(request))
                .build();
    }

    public static String getTag() {
        return "IdentityVerifyWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        String authToken = getAuthTokenFromInputData();
        String requestJson = getInputData().getString(EXTRA_REQUEST);

        // Both network calls need the token, so without it the job fails before any parsing.
        if (authToken == null) {
            return returnResultFailure(
                    createFailureOutputDataBuilder("Auth Token and/or UserId were missing"));
        }

        Context appContext = getApplicationContext();

        try {
            // Malformed JSON throws JsonSyntaxException, and the second catch turns it into
            // failure output with the parser's message.
            IdentityVerificationRequestMDTO request  = GsonSingleton.fromJson(requestJson,
                    IdentityVerificationRequestMDTO.class);
            UserNetworkManager.verifyIdentity(appContext,
                    authToken, request);

            // Refresh the stored user profile after successful verification
            UserMDTO user  = UserNetworkManager.getUser(appContext, authToken);
            // The cached profile is replaced with a User built from what the server now returns
            // for this token.
            PreferenceObjectWriter.putUser(appContext, new User(user));

            // Success carries no output data; callers read the refreshed user from preferences.
            return Result.success();
        } catch (ApiException e) {
            return returnResultFailure(createFailureOutputDataBuilder(e));
        } catch (JsonSyntaxException e) {
            return returnResultFailure(createFailureOutputDataBuilder("IdentityVerifyWorker: failure: " + e.getLocalizedMessage()));
        }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
