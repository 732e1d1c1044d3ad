/*
 * Runs a profile update for the signed-in user as a background WorkManager job.
 * getOneTimeWorkRequest serializes a User to JSON in the input data. doWork reads that JSON
 * together with an auth token and a user id, sends the update through UserNetworkManager, and
 * caches the profile the server returns in shared preferences. Any failure becomes failure output
 * built from either a message or the ApiException.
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
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.mbff.dto.UserMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class AccountUpdateWorker extends BaseWorker {

    /**
     * createInputData and doWork must both use this key, one to store the user JSON and the other
     * to read it back.
     */
    public static final String EXTRA_USER_DTO = "com.veldaro.consumermobile.workers.UpdateAccountWorker.EXTRA_USER_DTO";

    private final String TAG = AccountUpdateWorker.class.getSimpleName();

    public AccountUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The user goes through Gson as a string because WorkManager Data holds only primitives,
     * strings and arrays of them.
     */
    public static Data createInputData(User userDTO) {
        Data.Builder builder = new Data.Builder();
        final String userDTOJson = GsonSingleton.toJson(userDTO);
        builder.putString(EXTRA_USER_DTO, userDTOJson);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, User dto) {
        return new OneTimeWorkRequest.Builder(AccountUpdateWorker.class)
                .addTag(AccountUpdateWorker.getTag())
                .setInputData(AccountUpdateWorker.createInputData(dto))
                .build();
    }

    public static String getTag() {
        return "UpdateAccountWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        String authToken = getAuthTokenFromInputData();
        int userIdFromInputData = getUserIdFromInputData();
        String userDtoJson = getInputData().getString(EXTRA_USER_DTO);

        // A user id of -1 counts as absent. If any of the three is missing, the job fails before a
        // request is sent.
        if (userIdFromInputData == -1
                || userDtoJson == null || authToken == null) {
            return returnResultFailure(
                    createFailureOutputDataBuilder("UpdateAccountWorker: missing Required fields, " +
                            "Auth Token, UserId, offerid, accept,  data were missing")
            );
        }

        Context appContext = getApplicationContext();

        try {
            // Malformed JSON throws JsonSyntaxException here, and the second catch turns it into
            // logged failure output.
            User userDTO = GsonSingleton.fromJson(userDtoJson, User.class);

            UserMDTO updatedUserMDTO = UserNetworkManager.updateUser(
                    appContext,
                    authToken,
                    userDTO.getNewUpdateUserAccountMDTO());

            // The stored user is built from the server's reply rather than from the submitted
            // user, so the cache holds what the backend returned.
            PreferenceObjectWriter.putUser(appContext, new User(updatedUserMDTO));

            // Success carries no output data, so observers learn only that the update finished.
            return returnResultSuccess(null);
        } catch (ApiException e) {
            return returnResultFailure(createFailureOutputDataBuilder(e));
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder( "UpdateAccountWorker: failure: " + e.getLocalizedMessage()));
        }
    }

    @Override
    public String getAnalyticsName() {
        return "AccountSettingsSave";
    }
}
