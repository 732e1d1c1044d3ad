/*
 * Background job that calls the server's PIN check and stores the result. doWork reads the auth
 * token from the worker's input data, calls AuthNetworkManager.checkPin, wraps the response in a
 * TimedCheckDTO with the current check and saves it to preferences before reporting success.
 */
package com.veldaro.consumermobile.common.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.mbff.dto.PinCheckResponseMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class PinCheckServerWorker extends BaseWorker {

    private final String TAG = PinCheckServerWorker.class.getSimpleName();

    /**
     * The Context argument is unused; each request is tagged with getTag's value so callers can
     * look it up.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context ignoredContext) {
        return new OneTimeWorkRequest.Builder(PinCheckServerWorker.class).
                addTag(getTag()).
                build();
    }

    public static String getTag() {
        return "CheckPinWorker";
    }

    public PinCheckServerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public String getAnalyticsName() {
        // Returns null, so this worker supplies no analytics name to BaseWorker.
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        final String authToken = getAuthTokenFromInputData();
        try {
            PinCheckResponseMDTO response = AuthNetworkManager.checkPin(getApplicationContext(), authToken);
            TimedCheckDTO timedCheckDTO = new TimedCheckDTO(response);
            PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(), timedCheckDTO);
            return ListenableWorker.Result.success();
        } catch (ApiException apiEx) {
            Loggable.logException(TAG, apiEx);
            return returnResultFailure(createFailureOutputDataBuilder(apiEx));
        } catch (JsonSyntaxException jsonEx) {
            Loggable.logException(TAG, jsonEx);
            return returnResultFailure(createFailureOutputDataBuilder(jsonEx.getLocalizedMessage()));
        }
    }
}
