/*
 * Cancels one subscription on the server as a WorkManager background job, then refetches the full
 * subscription list and writes it to shared preferences so the cached list matches the server.
 * Callers build the job with getOneTimeWorkRequest, which packs the subscription id into the
 * worker's input Data. doWork reads that id back, along with the user id and auth token that
 * BaseWorker extracts. An ApiException from either network call is logged and turned into a
 * failure result; otherwise the job succeeds with no output.
 */
package com.veldaro.consumermobile.subscription.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.SubscriptionsNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.subscription.data.SubscriptionList;
import com.veldaro.mbff.dto.SubscriptionMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.List;

public class SubscriptionzCancelWorker extends BaseWorker {

    /**
     * Input Data key for the subscription id. createInputData writes it with putInt and doWork
     * reads it with getInt, so the two types must stay matched or the read falls back to its
     * default.
     */
    private static final String EXTRA_SUBSCRIPTION_ID = "com.veldaro.consumermobile.workers.SubscriptionzCancelWorker.EXTRA_SUBSCRIPTION_ID";

    private final String TAG = SubscriptionzCancelWorker.class.getSimpleName();

    public SubscriptionzCancelWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(final int subscriptionId) {
        Data.Builder builder = new Data.Builder();

        builder.putInt(EXTRA_SUBSCRIPTION_ID, subscriptionId);

        return builder.build();
    }

    /**
     * Tags the request with getTag so that enqueued cancel jobs can be observed or cancelled by
     * tag through WorkManager.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(final Context context, final int subscriptionId) {
        return new OneTimeWorkRequest.Builder(SubscriptionzCancelWorker.class)
         .addTag(getTag())
         .setInputData(createInputData(subscriptionId))
         .build();
    }

    public static String getTag() {
        return "SubscriptionsCancelWorker";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        // Falls back to -1 when the key is absent; this value is not part of the guard below.
        int subscriptionId = getInputData().getInt(EXTRA_SUBSCRIPTION_ID, -1);

        // A user id of -1 or a null token ends the job with a failure result before any network
        // call is made.
        if(userId == -1 || authToken == null) {
            return returnResultFailure(createFailureOutputDataBuilder("Subscriptions: missing Required fields, SubscriptionId is missing"));
        }

        try {
            SubscriptionsNetworkManager.cancelSubscription(getApplicationContext(), authToken,
                    subscriptionId);

            // The refetch runs only after the cancel call returns. If it throws, the server-side
            // cancel has already happened, but the cached list is left unchanged and the job
            // reports failure.
            List<SubscriptionMDTO> subscriptions = SubscriptionsNetworkManager.getAllSubscriptions(getApplicationContext(), authToken);

            SubscriptionList subscriptionList = new SubscriptionList(subscriptions);

            PreferenceObjectWriter.putSubscriptions(getApplicationContext(), subscriptionList);

        } catch (ApiException apiException) {
            Loggable.logException(TAG, apiException);

            return returnResultFailure(createFailureOutputDataBuilder(apiException));
        }

        return returnResultSuccess(null);
    }

    @Override
    public String getAnalyticsName() {
        return "SubscriptionCancelConfirm";
    }
}
