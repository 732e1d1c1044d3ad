/*
 * Saves changes to an existing loyalty card as a WorkManager job. createInputData serializes the
 * card to JSON in input Data, and doWork deserializes it and takes out its network DTO. That DTO
 * is sent with the user id and auth token to LoyaltyNetworkManager.saveLoyaltyCard, and the local
 * copy is then updated through PreferenceObjectWriter.updateLoyalty. The local update happens only
 * after the server call returns without an ApiException.
 */
package com.veldaro.consumermobile.loyalty.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class LoyaltySaveCardWorker extends BaseWorker {
    private final String TAG = "LoyaltySaveCardWorker";

    private static final String EXTRA_LOYALTY_CARD = "com.veldaro.consumermobile.workers.SaveCardWorker.EXTRA_LOYALTY_CARD";

    public LoyaltySaveCardWorker(@NonNull Context context,
                          @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // Serializes the loyalty card into JSON for the worker input
    public static Data createInputData(LoyaltyCard loyaltyCard){
        Data.Builder builder = new Data.Builder();
        // Data holds only primitive and string values, so the card travels as a JSON string.
        // doWork rebuilds it with the same GsonSingleton.
        builder.putString(EXTRA_LOYALTY_CARD, GsonSingleton.toJson(loyaltyCard));
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, LoyaltyCard loyaltyCard){
        return new OneTimeWorkRequest.Builder(LoyaltySaveCardWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(loyaltyCard))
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

        //Marshall the loyalty card and pull out the network modal
        LoyaltyCard loyaltyCard = GsonSingleton.fromJson(getInputData().getString(LoyaltySaveCardWorker.EXTRA_LOYALTY_CARD), LoyaltyCard.class);
        // The check below tests this DTO, not the LoyaltyCard that wraps it.
        LoyaltyCardMDTO loyaltyCardMDTO = loyaltyCard.getLoyaltyCardMDTO();

        // The job fails before any network call if the user id is -1, the token is null or the
        // card has no DTO.
        if (userId == -1 || authToken == null ||loyaltyCardMDTO == null){
           return returnResultFailure(createFailureOutputDataBuilder("Save Loyalty: missing Required fields, Auth Token and/or UserId Or LoyaltyCard were missing"));
        }

        try {
            LoyaltyNetworkManager.saveLoyaltyCard(getApplicationContext(), userId, loyaltyCardMDTO, authToken);

            // The local copy is built from the same DTO that was sent, since the return value of
            // saveLoyaltyCard is not used.
            PreferenceObjectWriter.updateLoyalty(getApplicationContext(), new LoyaltyCard(loyaltyCardMDTO));

            return returnResultSuccess(null);
        } catch (ApiException apiException) {
            Loggable.logException(TAG, apiException);
            return returnResultFailure(createFailureOutputDataBuilder(apiException));
        }
    }
}
