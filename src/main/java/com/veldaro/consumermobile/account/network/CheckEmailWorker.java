/*
 * Asks the backend whether an email address is available and returns the answer as a boolean in
 * the work's output data. getOneTimeWorkRequest stores the address under a private key. doWork
 * fails at once if the address is missing; otherwise it calls UserNetworkManager.checkEmail
 * without an auth token and puts the result under EXTRA_OUTPUT_IS_AVAILABLE.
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
import com.veldaro.mbff.dto.EmailAvailabilityMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class CheckEmailWorker extends BaseWorker {

    private final String TAG = CheckEmailWorker.class.getSimpleName();

    private static final String EXTRA_EMAIL = "com.veldaro.consumermobile.account.network.CheckEmailWorker.EXTRA_EMAIL";
    /**
     * This key is public so that observers of the finished work can read the boolean from its
     * output data.
     */
    public static final String EXTRA_OUTPUT_IS_AVAILABLE = "com.veldaro.consumermobile.account.network.CheckEmailWorker.EXTRA_OUTPUT_IS_AVAILABLE";

    public CheckEmailWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(String email) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_EMAIL, email);

        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context,
            String email) {
        return new OneTimeWorkRequest.Builder(CheckEmailWorker.class)
                .addTag(CheckEmailWorker.getTag())
                .setInputData(CheckEmailWorker.createInputData(email))
                .build();
    }

    public static String getTag() {
        return "CheckEmailWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        String email = getInputData().getString(EXTRA_EMAIL);

        if (email == null) {
            return returnResultFailure(createFailureOutputDataBuilder("CheckEmailWorker: missing Required fields, email"));

        }

        Context appContext = getApplicationContext();

        try {
            EmailAvailabilityMDTO emailAvailabilityMDTO = UserNetworkManager
                    .checkEmail(appContext, email);

            // A null response gives false, so an empty reply is reported as unavailable rather
            // than available.
            boolean isEmailAvailable = emailAvailabilityMDTO != null && emailAvailabilityMDTO.getAvailable();

            // The availability flag is added to the builder that createBuilder returns, and that
            // data goes out as the success output.
            return returnResultSuccess(createBuilder()
                    .putBoolean(EXTRA_OUTPUT_IS_AVAILABLE, isEmailAvailable).build());
        } catch (ApiException e) {
            Loggable.logException(TAG, e);
            // API errors are logged and passed on as failure output, which keeps a failed call
            // apart from an address that is simply taken.
            return returnResultFailure(createFailureOutputDataBuilder(e));
        }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
