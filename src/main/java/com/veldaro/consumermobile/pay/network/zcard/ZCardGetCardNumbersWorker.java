/*
 * Runs as a WorkManager job that fetches the user's full gift-card numbers through
 * PaymentNetworkManager and stores them with PreferenceObjectWriter. Callers get the request from
 * getOneTimeWorkRequest, which tags it with getTag so the work can be found by that tag later.
 * doWork reads the tokens through inherited BaseWorker helpers and makes the network call only
 * when an auth token is present. On an ApiException the stored numbers are overwritten with null
 * before the failure result is returned.
 */
package com.veldaro.consumermobile.pay.network.zcard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.List;

public class ZCardGetCardNumbersWorker extends BaseWorker {

    private final String TAG = ZCardGetCardNumbersWorker.class.getSimpleName();

    public ZCardGetCardNumbersWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Nullable
    @Override
    public String getAnalyticsName() {
        return null;
    }

    /**
     * No input data is attached here, so doWork gets both tokens only through the inherited
     * helpers; the context argument is not read.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ZCardGetCardNumbersWorker.class)
                .addTag(getTag());

        // Build Request
        return requestBuilder.build();
    }

    public static String getTag() {
        return  "ZCardGetCardNumbers";
    }

    @NonNull
    @Override
    public Result doWork() {

        //Gather Up Required Individual Params
        String authToken = getAuthTokenFromInputData();
        String pinAuth = getPinAuthTokenFromInputData();

        // Only the auth token is checked; pinAuth is passed on as it is, even when null.
        if(authToken != null ) {
            try {

                List<GiftCardNumberMDTO> cards = PaymentNetworkManager.getZCardFullNineteen(getApplicationContext(), authToken, pinAuth);
                PreferenceObjectWriter.putGiftCardNumbers(getApplicationContext(), cards);
                return returnResultSuccess(null);
            }

            catch (ApiException e) {
                // Writing null here means a failed fetch leaves no previously stored numbers in
                // place.
                PreferenceObjectWriter.putGiftCardNumbers(getApplicationContext(), null);
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        } else {
            // With no auth token the worker fails at once and never calls the network layer.
            return returnResultFailure(createFailureOutputDataBuilder("ZCardGetCardNumbers: missing Required fields, Auth Token, PinAuthToken, were missing"));

        }
    }
}
