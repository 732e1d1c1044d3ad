/*
 * Fetches the identity-verification questions for a user and caches both the questions and that
 * user in shared preferences. The user travels as JSON in the input data, and doWork also needs an
 * auth token from the base input helpers. doWork parses the user, sends its UserMDTO to
 * UserNetworkManager.getIdentityQuestions, wraps the reply in an IdentityQuestionsResponse, and
 * stores both objects. Parse errors and API errors both end in failure output.
 */
package com.veldaro.consumermobile.account.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.account.data.IdentityQuestionsResponse;
import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.mbff.dto.IdentityQuestionsResponseMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class IdentityVerifyQuestionsWorker extends BaseWorker {

    /**
     * Private key for the user JSON; only createInputData writes it and only doWork reads it.
     */
    private static final String EXTRA_USER = "com.veldaro.consumermobile.account.network" +
            ".IdentityVerifyWorker.EXTRA_USER";

    public IdentityVerifyQuestionsWorker(@NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(User user) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_USER, GsonSingleton.toJson(user));
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, User user) {
        return new OneTimeWorkRequest.Builder(IdentityVerifyQuestionsWorker.class)
                .addTag(IdentityVerifyQuestionsWorker.getTag())
                .setInputData(IdentityVerifyQuestionsWorker.createInputData(user))
                .build();
    }

    public static String getTag() {
        return "IdentityVerifyQuestionsWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        String authToken = getAuthTokenFromInputData();
        String userJson = getInputData().getString(EXTRA_USER);

        // If either value is missing, the job ends before any parsing or network call.
        if (authToken == null || userJson == null) {
            return returnResultFailure(
                    createFailureOutputDataBuilder("UserWorker missing Required fields Auth Token and/or UserId were missing"));
        }

        Context appContext = getApplicationContext();

        try {
            User user  = GsonSingleton.fromJson(userJson, User.class);
            IdentityQuestionsResponseMDTO dto = UserNetworkManager.getIdentityQuestions(appContext,
                    authToken, user.getUserMDTO());

            IdentityQuestionsResponse response = new IdentityQuestionsResponse(dto);

            // The questions are stored before the user, and both writes happen only after the
            // network call returns without throwing.
            PreferenceObjectWriter.putIdVerifyQuestions(appContext, response);
            // The user saved here is the one parsed from the input, not a copy fetched from the
            // server.
            PreferenceObjectWriter.putUser(appContext, user);

            // This returns Result.success() directly, not through returnResultSuccess, so the
            // success carries no output data.
            return Result.success();
        } catch (ApiException e) {
            return returnResultFailure(createFailureOutputDataBuilder(e));
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder("IdentityVerifyQuestionsWorker: failure: " + e.getLocalizedMessage()));
        }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
