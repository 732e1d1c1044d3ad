/*
 * Asks the user service to send a validation email for the signed-in user. The only input is the
 * auth token, read through BaseWorker. A missing token fails without a network call, and an
 * ApiException is logged and returned as failure output.
 */
package com.veldaro.consumermobile.account.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.mbff.invoker.ApiException;

public class SendValidationEmailWorker extends BaseWorker {

    public SendValidationEmailWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private final String TAG = "SendValidationEmailWorker";

    /**
     * The request sets no input data of its own; doWork takes the auth token through
     * getAuthTokenFromInputData.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
        return new OneTimeWorkRequest.Builder(SendValidationEmailWorker.class)
                .addTag(getTag())
                .build();
    }

    public static Data createInputData(int userId) {
        Data.Builder builder = new Data.Builder();
        return builder.build();
    }

    public static String getTag() {
        return SendValidationEmailWorker.class.getSimpleName();
    }

    @Override
    public String getAnalyticsName() {
        return "SendValidationEmail";
    }

    @NonNull
    @Override
    public Result doWork() {
        String authToken = getAuthTokenFromInputData();

        // Only a null token is rejected; no user id is checked.
        if (authToken == null) {
            return returnResultFailure(createFailureOutputDataBuilder("SendValidationEmailWorker: missing Required field authToken"));
        } else {
            try {
                // The token alone identifies whose email is sent, so no other parameter is passed.
                UserNetworkManager.sendValidationEmail(getApplicationContext(), authToken);
                return returnResultSuccess(null);
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }
    }
}
