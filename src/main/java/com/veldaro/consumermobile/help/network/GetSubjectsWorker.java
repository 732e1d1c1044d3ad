package com.veldaro.consumermobile.help.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.UserFeedbackNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.veldaro.mbff.dto.FeedbackSubjectsMDTO;
import com.veldaro.mbff.invoker.ApiException;

/**
 * Worker which loads the feedback subjects through the MBFF User Feedback API
 *
 * @see BaseWorker
 */
public class GetSubjectsWorker extends BaseWorker {

    /**
     * base constructor
     *
     * @param context      the context
     * @param workerParams the parameters
     */
    public GetSubjectsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    /**
     * Gets the OneTimeWorkRequest for GetSubjectsWorker
     *
     * @param applicationContext the applicationcontext
     * @return THe OneTimeWorkRequest for GetSubjectsWorker
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context applicationContext) {
        return new OneTimeWorkRequest.Builder(GetSubjectsWorker.class)
                .addTag(getTag())
                .build();
    }

    public static String getTag() {
        return "GetSubjectsWorker";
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
        // Only the auth token is required, and no request payload is read.
        final String authToken = getAuthTokenFromInputData();
        if (authToken != null) {
            try {
                FeedbackSubjectsMDTO subjects = UserFeedbackNetworkManager.getSubjects(getApplicationContext(), authToken);
                // Subjects go to preferences, not to output data. Success is therefore returned
                // directly with empty output.
                HelpPreferenceObjectWriter.Companion.putUserFeedbackSubjects(getApplicationContext(), subjects);
                return Result.success();
            } catch (ApiException e) {
                // The whole exception is passed here, while the missing-token branch passes only a
                // message string.
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        } else {
            return returnResultFailure(createFailureOutputDataBuilder("GetSubjectsWorker missing Required fields : authtoken"));
        }
    }
}
