/*
 * Removes one loyalty card by its id as a WorkManager job. The card id travels as an int in input
 * Data, and the user id and auth token come from the BaseWorker helpers. doWork asks
 * LoyaltyNetworkManager to remove the card on the server, then drops it from local preferences,
 * and reports success with no output Data.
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
import com.veldaro.mbff.invoker.ApiException;

public class LoyaltyCardRemoveWorker extends BaseWorker {
    private final String TAG ="LoyaltyCardRemoveWorker";

    private static final String EXTRA_LOYALTY_CARD_ID = "com.veldaro.consumermobile.workers.RemoveCardWorker.EXTRA_LOYALTY_CARD_ID";

    public LoyaltyCardRemoveWorker(@NonNull Context context,
                          @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(int card){
        Data.Builder builder = new Data.Builder();
        builder.putInt(EXTRA_LOYALTY_CARD_ID, card);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, int card){
        return new OneTimeWorkRequest.Builder(LoyaltyCardRemoveWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(card))
                .build();
    }

    public static String getTag(){
        return "RemoveCardWorker";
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
        // If the key is absent, this defaults to -1, which the check below treats as missing. A
        // card id that really is -1 is rejected the same way.
        int loyaltyCardId = getInputData().getInt(EXTRA_LOYALTY_CARD_ID, -1);

        if (userId == -1 || authToken == null || loyaltyCardId == -1){
            return returnResultFailure(createFailureOutputDataBuilder("Remove Loyalty: missing Required fields, Auth Token and/or UserId Or LoyaltyCardId were missing"));
        }

        try {
            // The server removal runs first. The local copy is removed only if that call returns
            // without an ApiException, so after a failure the local list still holds the card.
            LoyaltyNetworkManager.removeLoyalty(getApplicationContext(), authToken, userId, loyaltyCardId);
            PreferenceObjectWriter.removeLoyaltyCard(getApplicationContext(), loyaltyCardId);

            return returnResultSuccess(null);
        } catch (ApiException apiException) {
            Loggable.logException(TAG, apiException);
            // The failure text is built from the exception's localized message, with "Remove
            // Loyalty: failure: " in front of it.
            return returnResultFailure(createFailureOutputDataBuilder("Remove Loyalty: failure: " + apiException.getLocalizedMessage()));
        }
    }
}
