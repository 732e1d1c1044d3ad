/*
 * Fetches every subscription returned for the auth token as a WorkManager job and replaces the
 * cached SubscriptionList in shared preferences with the result. It needs no input of its own
 * beyond the user id and auth token that BaseWorker reads. An ApiException from the fetch is
 * logged and returned as a failure, which leaves the previous cache in place; otherwise the job
 * succeeds with no output.
 */
package com.veldaro.consumermobile.subscription.network;

import android.content.Context;

import androidx.annotation.NonNull;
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

public class SubscriptionzGetAllWorker extends BaseWorker {

    private final String TAG = SubscriptionzGetAllWorker.class.getSimpleName();

    public SubscriptionzGetAllWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(final Context context) {
        return new OneTimeWorkRequest.Builder(SubscriptionzGetAllWorker.class)
                .addTag(getTag())
                .build();
    }

    /**
     * Unlike the other subscription workers, this tag is derived from the class name, so renaming
     * the class changes the tag that callers use to look up this work.
     */
    public static String getTag() {
        return SubscriptionzGetAllWorker.class.getSimpleName();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();

        // Either missing value ends the job before any network call, and the cache stays as it
        // was.
        if(userId == -1 || authToken == null) {
            return returnResultFailure(createFailureOutputDataBuilder("Subscriptions: missing Required fields, Auth Token was missing"));
        }

        try {
            List<SubscriptionMDTO> subscriptions = SubscriptionsNetworkManager.getAllSubscriptions(getApplicationContext(), authToken);

            SubscriptionList subscriptionList = new SubscriptionList(subscriptions);
            
            // The whole cached list is overwritten, not merged, so entries absent from the server
            // response disappear from the cache.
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
