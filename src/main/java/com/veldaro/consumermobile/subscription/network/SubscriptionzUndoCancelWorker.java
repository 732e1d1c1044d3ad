/*
 * Undoes a subscription cancellation on the server as a WorkManager job, then refetches all
 * subscriptions and caches them in shared preferences. createInputData stores the subscription id
 * and payment method id as longs in the input Data. doWork reads them back, along with the auth
 * token and user id from BaseWorker, and passes both ids to the undo call. An ApiException from
 * the undo or the refetch is logged and becomes a failure result.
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

public class SubscriptionzUndoCancelWorker extends BaseWorker {

    private static final String EXTRA_SUBSCRIPTION_ID = "com.veldaro.consumermobile.workers.SubscriptionzUndoCancelWorker.EXTRA_SUBSCRIPTION_ID";

    /**
     * The key text names the update worker, but keys only have to match within this class's own
     * input Data, so it does not collide with that worker's input.
     */
    private static final String EXTRA_PAYMENT_METHOD_ID = "com.veldaro.consumermobile.workers.SubscriptionzUpdateWorker.EXTRA_PAYMENT_METHOD_ID";

    private final String TAG = SubscriptionzUndoCancelWorker.class.getSimpleName();

    public SubscriptionzUndoCancelWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Both ids are written with putLong, so doWork must read them with getLong; a getInt on these
     * keys would return its default instead.
     */
    public static Data createInputData(final long subscriptionId, final long paymentMethodId) {
        Data.Builder builder = new Data.Builder();

        builder.putLong(EXTRA_SUBSCRIPTION_ID, subscriptionId);
        builder.putLong(EXTRA_PAYMENT_METHOD_ID, paymentMethodId);

        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(final Context context, final long subscriptionId, final long paymentMethodId) {
        return new OneTimeWorkRequest.Builder(SubscriptionzUndoCancelWorker.class)
         .addTag(getTag())
         .setInputData(createInputData(subscriptionId, paymentMethodId))
         .build();
    }

    public static String getTag() {
        return "SubscriptionsUndoCancelWorker";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        // Read as a long to match how it was stored, then narrowed to int for the network call.
        // The id must fit in an int, since the cast keeps only the low 32 bits; an absent key
        // gives -1.
        int subscriptionId = (int) getInputData().getLong(EXTRA_SUBSCRIPTION_ID, -1);
        long paymentId = getInputData().getLong(EXTRA_PAYMENT_METHOD_ID, -1);

        if(userId == -1 || authToken == null) {
            return returnResultFailure(createFailureOutputDataBuilder("Subscriptions: missing Required fields, Auth Token and/or SubscriptionId were missing"));
        }

        try {
            SubscriptionsNetworkManager.undoCancelSubscription(getApplicationContext(), authToken, paymentId,
                    subscriptionId);

            // The list is refetched only after the undo call returns, so the cache is left
            // untouched if either call throws.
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
        return null;
    }
}
