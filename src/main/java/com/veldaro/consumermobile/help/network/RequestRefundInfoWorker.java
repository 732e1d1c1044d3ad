/*
 * Asks the refund service which refund resolutions it would offer for a given request and caches
 * the proposal for the help flow. getOneTimeWorkRequest uses createInputData to store the
 * RefundRequestMDTO as JSON in input data. doWork restores the request and calls
 * RefundsNetworkManager.requestRefundResolutions. It wraps the response in ProposedRefunds and
 * saves it through HelpPreferenceObjectWriter. The result carries no output data, so the proposal
 * is read from preferences once the work succeeds.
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
import com.veldaro.consumermobile.help.data.ProposedRefunds;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.veldaro.mbff.dto.ProposedRefundResolutionMDTO;
import com.veldaro.mbff.dto.RefundRequestMDTO;
import com.veldaro.mbff.invoker.ApiException;

/**
 * Worker which requests proposed refund resolutions through the MBFF Refund API
 *
 * @see BaseWorker
 */
public class RequestRefundInfoWorker extends BaseWorker {

    /**
     * Key shared by createInputData and doWork for the serialized request. It is the same string
     * as in AcceptRefundWorker, but each worker reads only its own input data.
     */
    private static final String EXTRA_REFUND_REQUEST = "com.veldaro.consumermobile.workers.userfeedback.EXTRA_REFUND_REQUEST";

    /**
     * base constructor
     *
     * @param context     the context
     * @param workerParams the parameters
     */
    public RequestRefundInfoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    /**
     * Builds one string entry holding the Gson JSON of the request. Data.Builder.build() throws
     * IllegalStateException if the JSON exceeds WorkManager's Data size limit.
     */
    public static Data createInputData(RefundRequestMDTO request) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_REFUND_REQUEST, GsonSingleton.toJson(request));
        return builder.build();
    }

    /**
     * Gets the OneTimeWorkRequest for RequestRefundInfoWorker
     *
     * @param applicationContext the applicationcontext
     * @return THe OneTimeWorkRequest for RequestRefundInfoWorker
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context applicationContext, RefundRequestMDTO request) {
        return new OneTimeWorkRequest.Builder(RequestRefundInfoWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(request))
                .build();
    }

    public static String getTag() {
        return "RequestRefundInfoWorker";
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
            // If either value is missing, the work fails before any network call or preference
            // write.
            if (authToken != null && requestString != null) {
                RefundRequestMDTO request = GsonSingleton.fromJson(requestString, RefundRequestMDTO.class);
                ProposedRefundResolutionMDTO refunds = RefundsNetworkManager.requestRefundResolutions(getApplicationContext(), authToken, request);
                // The raw DTO is wrapped in ProposedRefunds before storage, so readers of this
                // preference get that type rather than the network DTO.
                HelpPreferenceObjectWriter.Companion.putProposedRefund(getApplicationContext(), new ProposedRefunds(refunds));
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
