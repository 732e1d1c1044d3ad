/*
 * Creates a subscription on the server as a WorkManager background job, using a payment method id
 * and subscription id passed in through the worker's input Data. doWork checks the user id and
 * auth token from BaseWorker and records a fingerprint through GarsatiaUtil. It then creates the
 * subscription and refetches the full list. Finally it stores both the returned receipt and the
 * list in shared preferences. An ApiException from either network call is logged and returned as a
 * failure; success carries no output data.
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
import com.veldaro.consumermobile.common.util.GarsatiaUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.subscription.data.SubscriptionList;
import com.veldaro.mbff.dto.SubscriptionMDTO;
import com.veldaro.mbff.dto.SubscriptionReceiptMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.List;

public class SubscriptionzCreateWorker extends BaseWorker {

    private static final String EXTRA_SUBSCRIPTION_ID = "com.veldaro.consumermobile.workers.SubscriptionzCreateWorker.EXTRA_SUBSCRIPTION_ID";

    private static final String EXTRA_PAYMENT_METHOD_ID = "com.veldaro.consumermobile.workers.SubscriptionzCreateWorker.EXTRA_PAYMENT_METHOD_ID";

    private final String TAG = SubscriptionzCreateWorker.class.getSimpleName();

    public SubscriptionzCreateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The payment id is stored as a long and the subscription id as an int. doWork reads them back
     * with getLong and getInt under the same keys, so each type must match its read.
     */
    public static Data createInputData(final long paymentId, final int subscriptionId) {
        Data.Builder builder = new Data.Builder();

        builder.putLong(EXTRA_PAYMENT_METHOD_ID, paymentId);
        builder.putInt(EXTRA_SUBSCRIPTION_ID, subscriptionId);

        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(final Context context, final long paymentId, final int subscriptionId) {
        return new OneTimeWorkRequest.Builder(SubscriptionzCreateWorker.class)
         .addTag(getTag())
         .setInputData(createInputData(paymentId, subscriptionId))
         .build();
    }

    public static String getTag() {
        return "SubscriptionsCreateWorker";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        // Both ids default to -1 when their keys are absent; only the user id and token are
        // checked below.
        long paymentId = getInputData().getLong(EXTRA_PAYMENT_METHOD_ID, -1);
        int subscriptionId = getInputData().getInt(EXTRA_SUBSCRIPTION_ID, -1);

        if(userId == -1 || authToken == null) {
            return returnResultFailure(createFailureOutputDataBuilder("Subscriptions: missing Required fields, Auth Token and/or PaymentId were missing"));
        }

        try {
            // Runs before the create call, so it happens even when creation then fails.
            GarsatiaUtil.Companion.trackFingerprint();
            SubscriptionReceiptMDTO receiptMDTO = SubscriptionsNetworkManager.createSubscription(getApplicationContext(), authToken, paymentId,
                    subscriptionId);

            // The list is refetched before either write. If this call throws, neither the receipt
            // nor the list is stored, even though the subscription was already created on the
            // server.
            List<SubscriptionMDTO> subscriptions = SubscriptionsNetworkManager.getAllSubscriptions(getApplicationContext(), authToken);

            PreferenceObjectWriter.putSubscriptionReceipt(getApplicationContext(), receiptMDTO);

            SubscriptionList subscriptionList = new SubscriptionList(subscriptions);

            // Replaces the cached list with the server's full list, which now includes the new
            // subscription if the server returned it.
            PreferenceObjectWriter.putSubscriptions(getApplicationContext(), subscriptionList);

        } catch (ApiException apiException) {
            Loggable.logException(TAG, apiException);

            return returnResultFailure(createFailureOutputDataBuilder(apiException));
        }

        return returnResultSuccess(null);
    }

    @Override
    public String getAnalyticsName() {
        return "BuySubscription";
    }
}
