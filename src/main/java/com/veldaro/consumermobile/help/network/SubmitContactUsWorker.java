/*
 * Submits the user's contact-us feedback form to the user feedback service as background work.
 * createInputData puts the UserFeedbackMDTO into input data as JSON, and getOneTimeWorkRequest
 * attaches it to a tagged one-off request. doWork restores the DTO and posts it with
 * UserFeedbackNetworkManager.submitForm. Nothing from the call is kept: success carries no output
 * data and nothing is cached.
 */
package com.veldaro.consumermobile.help.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.UserFeedbackNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.mbff.dto.UserFeedbackMDTO;
import com.veldaro.mbff.invoker.ApiException;

/**
 * Worker which submits the contact us form through the MBFF User Feedback API
 *
 * @see BaseWorker
 */
public class SubmitContactUsWorker extends BaseWorker {

    /**
     * Input key for the feedback JSON; createInputData and doWork must agree on it.
     */
    private static final String EXTRA_USER_FEEDBACK_MDTO = "com.veldaro.consumermobile.workers.SubmitContactUsWorker.EXTRA_USER_FEEDBACK_MDTO";

    /**
     * base constructor
     *
     * @param context      the context
     * @param workerParams the parameters
     */
    public SubmitContactUsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Stores the form as one Gson JSON string, since Data holds only primitives and strings.
     * build() throws IllegalStateException if the JSON exceeds WorkManager's Data size limit.
     */
    public static Data createInputData(@NonNull UserFeedbackMDTO userFeedbackMDTO) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_USER_FEEDBACK_MDTO, GsonSingleton.toJson(userFeedbackMDTO));
        return builder.build();
    }

    /**
     * Gets the OneTimeWorkRequest for SubmitContactUsWorker
     *
     * @param applicationContext the applicationcontext
     * @return THe OneTimeWorkRequest for SubmitContactUsWorker
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context applicationContext, @NonNull UserFeedbackMDTO userFeedbackMDTO) {
        return new OneTimeWorkRequest.Builder(SubmitContactUsWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(userFeedbackMDTO))
                .build();
    }

    public static String getTag() {
        return "SubmitContactUsWorker";
    }

    /**
     * Gets the analytics Name
     *
     * @return the analyticsName
     */
    @Override
    public String getAnalyticsName() {
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        final String authToken = getAuthTokenFromInputData();
        final String userFeedbackString = getInputData().getString(EXTRA_USER_FEEDBACK_MDTO);
        // Both the token and the form JSON must be present; otherwise the work fails without
        // contacting the service.
        if (authToken != null && userFeedbackString != null) {
            try {
                UserFeedbackMDTO userFeedbackMDTO = GsonSingleton.fromJson(userFeedbackString, UserFeedbackMDTO.class);
                UserFeedbackNetworkManager.submitForm(getApplicationContext(), authToken, userFeedbackMDTO);
                // Calls Result.success() directly rather than returnResultSuccess, so the success
                // result here is empty.
                return Result.success();
            } catch (ApiException e) {
                return returnResultFailure(createFailureOutputDataBuilder(e));
            } catch (JsonSyntaxException e) {
                // A form string that Gson cannot parse ends up here, with the parser's message as
                // the failure data.
                return returnResultFailure(createFailureOutputDataBuilder(e.getMessage()));
            }
        } else {
            return returnResultFailure(createFailureOutputDataBuilder("UserWorker missing Required fields Auth Token and/or UserId were missing"));
        }

    }
}
