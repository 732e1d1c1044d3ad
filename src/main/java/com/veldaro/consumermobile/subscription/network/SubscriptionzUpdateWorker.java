/*
 * Changes the payment method of a subscription on the server as a WorkManager job, then patches
 * the locally cached subscription list instead of refetching it. createInputData packs the payment
 * id, the subscription id and a Gson JSON copy of the Subscription into the input Data. doWork
 * decodes them, checks the user id and auth token from BaseWorker, and sends the update. It then
 * sets the new payment id on the decoded Subscription and hands it to the cached SubscriptionList.
 * An ApiException from the server call is logged and returned as a failure.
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
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.subscription.data.Subscription;
import com.veldaro.consumermobile.subscription.data.SubscriptionList;
import com.veldaro.mbff.invoker.ApiException;

public class SubscriptionzUpdateWorker extends BaseWorker {

    private static final String EXTRA_SUBSCRIPTION = "com.veldaro.consumermobile.workers.SubscriptionzUpdateWorker.EXTRA_SUBSCRIPTION";

    private static final String EXTRA_SUBSCRIPTION_ID = "com.veldaro.consumermobile.workers.SubscriptionzUpdateWorker.EXTRA_SUBSCRIPTION_ID";

    private static final String EXTRA_PAYMENT_METHOD_ID = "com.veldaro.consumermobile.workers.SubscriptionzUpdateWorker.EXTRA_PAYMENT_METHOD_ID";

    private final String TAG = SubscriptionzUpdateWorker.class.getSimpleName();

    public SubscriptionzUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(final long paymentId, final long subscriptionId, final Subscription subscription) {
        Data.Builder builder = new Data.Builder();

        builder.putLong(EXTRA_PAYMENT_METHOD_ID, paymentId);
        builder.putLong(EXTRA_SUBSCRIPTION_ID, subscriptionId);
        // The Subscription travels through Data as a JSON string because Data holds only
        // primitives, strings and their arrays. WorkManager also limits the total serialized size
        // of Data, so the object must stay small.
        builder.putString(EXTRA_SUBSCRIPTION, GsonSingleton.toJson(subscription));

        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(final Context context, final long paymentId, final long subscriptionId, final Subscription subscription) {
        return new OneTimeWorkRequest.Builder(SubscriptionzUpdateWorker.class)
          .addTag(getTag())
          .setInputData(createInputData(paymentId, subscriptionId, subscription))
          .build();
    }

    public static String getTag() {
        return "SubscriptionsUpdateWorker";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        long paymentId = getInputData().getLong(EXTRA_PAYMENT_METHOD_ID, -1);
        long subscriptionId = getInputData().getLong(EXTRA_SUBSCRIPTION_ID, -1);
        // Decoded before the guard below, so the JSON is parsed even when the job then fails for a
        // missing token.
        Subscription subscription = GsonSingleton.fromJson(getInputData().getString(EXTRA_SUBSCRIPTION), Subscription.class);

        if(userId == -1 || authToken == null) {
            return returnResultFailure(createFailureOutputDataBuilder("Subscriptions: missing Required fields, Auth Token and/or PaymentId were missing"));
        }

        try {
            // The id travels as a long in Data and is narrowed to int for this call.
            SubscriptionsNetworkManager.updateSubscription(getApplicationContext(), authToken, paymentId, (int) subscriptionId);

            // Runs only after the server has accepted the change, so the cache never records a
            // payment id that the server rejected.
            subscription.setPaymentId(paymentId);

            // The cache is patched rather than refetched. This saves a network call but relies on
            // the decoded Subscription being current apart from its payment id.
            SubscriptionList subscriptionList = PreferenceObjectWriter.getSubscriptions(getApplicationContext());

            // With no cached list there is nothing to patch, and the job still succeeds.
            if(subscriptionList != null) {
                subscriptionList.updateSubscription(getApplicationContext(), subscription);
            }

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
