/*
 * Buys a fuel reward as a WorkManager job. An int multiplier comes in through input Data, and the
 * user id and auth token come from the BaseWorker helpers. doWork sends the multiplier as a
 * purchase to LoyaltyNetworkManager.purchaseFuelReward, then stores the fuel rewards from the
 * response locally. Missing input, an ApiException or a JsonSyntaxException each end in a failure
 * result.
 */
package com.veldaro.consumermobile.loyalty.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.FuelRewards;
import com.veldaro.mbff.dto.ExtraCentOffFuelMDTO;
import com.veldaro.mbff.dto.FuelOffersResponseMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class LoyaltyRedeemFuelOffer extends BaseWorker {
    private final String TAG ="LoyaltyRedeemFuelOffer";

    private static final String EXTRA_CENT_OFF_MULTIPLER = "com.veldaro.consumermobile.workers.LoyaltyRedeemFuelOffer.EXTRA_CENT_OFF_MULTIPLER";

    public LoyaltyRedeemFuelOffer(@NonNull Context context,
                          @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The multiplier is stored as an int under a private key that doWork reads back.
     */
    public static Data createInputData(int centOffMultiplier){
        Data.Builder builder = new Data.Builder();
        builder.putInt(EXTRA_CENT_OFF_MULTIPLER, centOffMultiplier);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, int centOffMultiplier){
        return new OneTimeWorkRequest.Builder(LoyaltyRedeemFuelOffer.class)
                .addTag(getTag())
                .setInputData(createInputData(centOffMultiplier))
                .build();
    }

    public static String getTag(){
        return "SaveCardWorker";
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        // The key holds an int, so a missing key yields the -1 default. For example,
        // createInputData(3) passes the check below, while a request with no input, or with -1,
        // fails it.
        int centOffMultiplier = getInputData().getInt(LoyaltyRedeemFuelOffer.EXTRA_CENT_OFF_MULTIPLER, -1);

        if (userId == -1 || authToken == null || centOffMultiplier == -1){
            return returnResultFailure(createFailureOutputDataBuilder("Save Loyalty: missing Required fields, Auth Token and/or UserId Or LoyaltyCard were missing"));
        }

        try {
            ExtraCentOffFuelMDTO request = new ExtraCentOffFuelMDTO();
            // The multiplier is sent as the request's purchase number.
            request.setPurchaseNumber(centOffMultiplier);
            FuelOffersResponseMDTO response = LoyaltyNetworkManager.purchaseFuelReward(getApplicationContext(), authToken, userId, request);
            // The locally stored fuel rewards are replaced with those from the purchase response,
            // so after a purchase local state matches what the server returned.
            PreferenceObjectWriter.putFuelRewards(getApplicationContext(), new FuelRewards(getApplicationContext(), response));

            return returnResultSuccess(null);
        } catch (ApiException apiException) {
            Loggable.logException(TAG, apiException);
            return returnResultFailure(createFailureOutputDataBuilder(apiException));
        } catch (JsonSyntaxException jsonSyntaxException) {
            Loggable.logException(TAG, jsonSyntaxException);
            return returnResultFailure(createFailureOutputDataBuilder(jsonSyntaxException.getMessage()));
        }
    }
}
