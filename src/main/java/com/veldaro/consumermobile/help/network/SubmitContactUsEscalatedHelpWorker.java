/*
 * Submits an escalated refund claim from the contact form and passes the service's success screen
 * back to the caller. createInputData puts the claim into input data as JSON. doWork deserializes
 * it and sends it with RefundsNetworkManager.sendEscalatedContactUsForm. Unlike the workers that
 * cache results, it writes nothing to preferences. Instead it returns the SuccessScreenMDTO as
 * JSON in the work's output data under EXTRA_SUCCESS_SCREEN.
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
import com.veldaro.mbff.dto.EscalateRefundClaimMDTO;
import com.veldaro.mbff.dto.SuccessScreenMDTO;
import com.veldaro.mbff.invoker.ApiException;

/**
 * Worker which sends an escalated contact us form through the MBFF Refund API
 *
 * @see BaseWorker
 */
public class SubmitContactUsEscalatedHelpWorker extends BaseWorker {

    /**
     * Private input key for the claim JSON, written by createInputData and read by doWork.
     */
    private static final String EXTRA_REFUND_CLAIM_MDTO = "com.veldaro.consumermobile.workers.SubmitContactUsEscalatedHelpWorker.EXTRA_REFUND_CLAIM_MDTO";
    /**
     * Public so that an observer of the finished work can read the success screen JSON from the
     * output data and parse it back into SuccessScreenMDTO.
     */
    public static final String EXTRA_SUCCESS_SCREEN = "com.veldaro.consumermobile.help.network.SubmitContactUsEscalatedHelpWorker.EXTRA_SUCCESS_SCREEN";

    /**
     * base constructor
     *
     * @param context      the context
     * @param workerParams the parameters
     */
    public SubmitContactUsEscalatedHelpWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(@NonNull EscalateRefundClaimMDTO claimMDTO) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_REFUND_CLAIM_MDTO, GsonSingleton.toJson(claimMDTO));
        return builder.build();
    }

    /**
     * Gets the OneTimeWorkRequest for SubmitContactUsEscalatedHelpWorker
     *
     * @param applicationContext the applicationcontext
     * @return THe OneTimeWorkRequest for this worker
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context applicationContext, @NonNull EscalateRefundClaimMDTO claimMDTO) {
        return new OneTimeWorkRequest.Builder(SubmitContactUsEscalatedHelpWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(claimMDTO))
                .build();
    }

    /**
     * Shares its tag string with SubmitContactUsWorker, so WorkManager lookups by this tag match
     * work of both classes.
     */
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
        // Returns null, so this worker supplies no analytics name, unlike the workers that return
        // getTag().
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        final String authToken = getAuthTokenFromInputData();
        final String claimString = getInputData().getString(EXTRA_REFUND_CLAIM_MDTO);
        if (authToken != null && claimString != null) {
            try {
                EscalateRefundClaimMDTO claimMDTO = GsonSingleton.fromJson(claimString, EscalateRefundClaimMDTO.class);
                SuccessScreenMDTO screen = RefundsNetworkManager.sendEscalatedContactUsForm(getApplicationContext(), authToken, claimMDTO);
                Data.Builder builder = new Data.Builder();
                // The screen is serialized because Data holds only primitive values and strings.
                // The JSON counts toward WorkManager's Data size limit, and build() throws
                // IllegalStateException past it.
                builder.putString(EXTRA_SUCCESS_SCREEN, GsonSingleton.toJson(screen));
                return returnResultSuccess(builder.build());
            } catch (ApiException e) {
                return returnResultFailure(createFailureOutputDataBuilder(e));
            } catch (JsonSyntaxException e) {
                return returnResultFailure(createFailureOutputDataBuilder(e.getMessage()));
            }
        } else {
            return returnResultFailure(createFailureOutputDataBuilder("UserWorker missing Required fields Auth Token and/or UserId were missing"));
        }
    }
}
