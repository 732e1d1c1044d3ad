/*
 * Adds a loyalty card for the signed-in user as a WorkManager job. The card number and name come
 * from input Data, while the user id and auth token are obtained through the BaseWorker helpers.
 * doWork sends a CreateLoyaltyCardMDTO to LoyaltyNetworkManager.addLoyaltyCard, stores the
 * returned card locally through PreferenceObjectWriter, and reports the server-assigned card id
 * under EXTRA_CARD_ID. The local store is written only after the server call returns, so a call
 * that throws ApiException leaves the stored cards untouched.
 */
package com.veldaro.consumermobile.loyalty.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.mbff.dto.CreateLoyaltyCardMDTO;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class LoyaltyCardAddWorker extends BaseWorker {
    private final String TAG = "LoyaltyCardAddWorker";

    private static final String EXTRA_CARD_NUMBER = "com.veldaro.consumermobile.workers.AddCardWorker.CARD_NUMBER";
    private static final String EXTRA_PIN = "com.veldaro.consumermobile.workers.AddCardWorker.EXTRA_PIN";
    private static final String EXTRA_CARD_NAME = "com.veldaro.consumermobile.workers.AddCardWorker.EXTRA_CARD_NAME";
    
    /**
     * This key is public so the caller can read the new card's id from the finished work's output.
     */
    public static final String EXTRA_CARD_ID = "com.veldaro.consumermobile.workers.AddCardWorker.EXTRA_CARD_ID";

    public LoyaltyCardAddWorker(@NonNull Context context,
                          @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Puts only the card number and name. The user id and auth token are not added here.
     */
    public static Data createInputData(String card, String cardName){
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_CARD_NUMBER, card);
        builder.putString(EXTRA_CARD_NAME, cardName);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(String card, String cardName){
        return new OneTimeWorkRequest.Builder(LoyaltyCardAddWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(card, cardName))
                .build();
    }

    public static String getTag(){
        return "AddCardWorker";
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        // The check below treats a value of -1 from this helper as a missing user id.
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        String cardNumber = getInputData().getString(LoyaltyCardAddWorker.EXTRA_CARD_NUMBER);
        String cardName = getInputData().getString(EXTRA_CARD_NAME);

        // The card name is not checked, so a null name is sent as it is. Only the user id, auth
        // token and card number are required.
        if (userId == -1 || authToken == null || cardNumber == null){
            return returnResultFailure(createFailureOutputDataBuilder("AddCard: missing Required fields, Auth Token and/or UserId were missing"));
        }

        try {
            CreateLoyaltyCardMDTO request = new CreateLoyaltyCardMDTO();
            request.setCardName(cardName);
            request.setCardNumber(cardNumber);
            LoyaltyCardMDTO response = LoyaltyNetworkManager.addLoyaltyCard(getApplicationContext(), authToken, userId, request);
            // The stored card wraps the server response rather than the request, so it carries
            // fields that the server assigned, such as the card id.
            PreferenceObjectWriter.addLoyaltyCard(getApplicationContext(), new LoyaltyCard(response));

            // The output holds only the new card id, as an int.
            Data.Builder outputDataBuilder = new Data.Builder().putInt(EXTRA_CARD_ID, response.getCardId());
            return returnResultSuccess(outputDataBuilder.build());
        } catch (ApiException apiException) {
            Loggable.logException(TAG, apiException);
            return returnResultFailure(createFailureOutputDataBuilder(apiException));
        }
    }
}
