/*
 * Sends an accepted refund resolution to the refund service in the background and stores the order
 * that comes back. getOneTimeWorkRequest uses createInputData to put the resolution into the
 * worker's input data as JSON. doWork later reads that string back, deserializes it and calls
 * RefundsNetworkManager. It then writes the returned OrderMDTO through HelpPreferenceObjectWriter.
 * The result carries no output data, so callers see only success or failure and read the order
 * from preferences.
 */
package com.veldaro.consumermobile.help.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.RefundsNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.veldaro.mbff.dto.AcceptRefundResolutionMDTO;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

/**
 * Worker which accepts a refund resolution through the MBFF Refund API
 *
 * @see BaseWorker
 */
public class AcceptRefundWorker extends BaseWorker {

    /**
     * Input-data key under which createInputData stores the request JSON and from which doWork
     * reads it, so both sides must use this same constant.
     */
    private static final String EXTRA_REFUND_REQUEST = "com.veldaro.consumermobile.workers.userfeedback.EXTRA_REFUND_REQUEST";

    /**
     * base constructor
     *
     * @param context     the context
     * @param workerParams the parameters
     */
    public AcceptRefundWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    /**
     * Gson-serializes the request into one string entry. WorkManager caps the size of Data, and
     * build() throws IllegalStateException if the JSON pushes it over that limit.
     */
    public static Data createInputData(AcceptRefundResolutionMDTO request) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_REFUND_REQUEST, GsonSingleton.toJson(request));
        return builder.build();
    }

    /**
     * Gets the OneTimeWorkRequest for AcceptRefundWorker
     *
     * @param applicationContext the applicationcontext
     * @return THe OneTimeWorkRequest for AcceptRefundWorker
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context applicationContext, AcceptRefundResolutionMDTO request) {
        return new OneTimeWorkRequest.Builder(AcceptRefundWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(request))
                .build();
    }

    public static String getTag() {
        return "AcceptRefundWorker";
    }

    /**
     * Gets the analytics Name
     *
     * @return the analyticsName
     */
    @Override
    public String getAnalyticsName() {
        return getTag();
    }

    @NonNull
    @Override
    public Result doWork() {

        try {
            final String authToken = getAuthTokenFromInputData();
            final String requestString = getInputData().getString(EXTRA_REFUND_REQUEST);
            // Both the token and the request JSON must be present. If either is null, no network
            // call is made and the work fails.
            if (authToken != null && requestString != null) {
                AcceptRefundResolutionMDTO request = GsonSingleton.fromJson(requestString, AcceptRefundResolutionMDTO.class);
                OrderMDTO successScreen = RefundsNetworkManager.acceptRefundResolution(getApplicationContext(), authToken, request);
                // The order is stored only after the call returns, so an ApiException leaves
                // whatever was stored before untouched.
                HelpPreferenceObjectWriter.Companion.putRefundedOrder(getApplicationContext(), successScreen);
                return returnResultSuccess(null);
            } else {
                return returnResultFailure(createFailureOutputDataBuilder("No auth token found for RequestRefundInfoWorker"));
            }
        } catch (ApiException e) {
            return returnResultFailure(createFailureOutputData(e));
        }catch (JsonSyntaxException e) {
            return returnResultFailure(createFailureOutputDataBuilder(e.getMessage()));
        }
    }
}
