/*
 * Asks AuthNetworkManager.resetPassword to start a password reset for one email address, passed in
 * through input Data. A missing email fails without a network call. An ApiException is logged and
 * returned as failure output, and success returns no output data.
 */
package com.veldaro.consumermobile.account.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.mbff.invoker.ApiException;

public class ResetPasswordWorker extends BaseWorker {

    public ResetPasswordWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static final String EXTRA_EMAIL = "com.veldaro.consumermobile.account.network.ResetPasswordWorker.EXTRA_EMAIL";
    private final String TAG = "ResetPasswordWorker";

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String email) {
        return new OneTimeWorkRequest.Builder(ResetPasswordWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(email))
                .build();
    }

    public static Data createInputData(String email) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_EMAIL, email);
        return builder.build();
    }

    public static String getTag() {
        return ResetPasswordWorker.class.getSimpleName();
    }

    @Override
    public String getAnalyticsName() {
        // Returns null, while some other workers here return a fixed name.
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        String email = getInputData().getString(EXTRA_EMAIL);

        // Only null is rejected here; an empty string still goes to the server.
        if (email == null) {
            return returnResultFailure(createFailureOutputDataBuilder("ResetPasswordWorker: missing Required fields, email"));
        } else {
            try {
                AuthNetworkManager.resetPassword(getApplicationContext(), email);
                // Success returns no output, because the caller only needs to know that the
                // request was accepted.
                return returnResultSuccess(null);
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }
    }
}
