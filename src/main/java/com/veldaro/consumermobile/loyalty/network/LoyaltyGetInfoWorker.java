/*
 * Refreshes the locally stored loyalty data. doWork fetches it with the auth token, then writes
 * each non-null part of the response (cards, tier status, fuel rewards) to preferences through
 * PreferenceObjectWriter. A part that is null in the response leaves the value already stored for
 * it in place. The job takes no input of its own.
 */
package com.veldaro.consumermobile.loyalty.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.consumermobile.model.FuelRewards;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;
import com.veldaro.mbff.dto.RewardzMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;

public class LoyaltyGetInfoWorker extends BaseWorker {

    public LoyaltyGetInfoWorker(@NonNull Context context,
                                @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * No input data is set here. The auth token is read through the BaseWorker helper in doWork.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context){
        return new OneTimeWorkRequest.Builder(LoyaltyGetInfoWorker.class)
                .addTag(getTag())
                .build();
    }

    public static String getTag(){
        return "LoyaltyWorker";
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        // Only the auth token is required. This worker reads no user id.
        String authToken = getAuthTokenFromInputData();

        if (authToken != null) {
            try {
                //Call api to get the loyalty
                RewardzMDTO response = LoyaltyNetworkManager.getLoyalty(getApplicationContext(), authToken);

                // Each card DTO is converted into a LoyaltyCard model. The stored cards are
                // replaced only when the server sent a list. An empty list replaces them with
                // nothing, while a null list keeps the old cards.
                ArrayList<LoyaltyCard> loyaltyCards = new ArrayList<>();
                if (response.getLoyaltyCards() != null){
                    for (LoyaltyCardMDTO loyaltyCardMDTO : response.getLoyaltyCards()) {
                        loyaltyCards.add(new LoyaltyCard(loyaltyCardMDTO));
                    }

                    PreferenceObjectWriter.putLoyaltyCards(getApplicationContext(), loyaltyCards);
                }
                if (response.getLoyaltyTierStatus() != null){
                    PreferenceObjectWriter.putLoyalty(getApplicationContext(), new LoyaltyTierStatus(response.getLoyaltyTierStatus()));
                }

                if (response.getFuelOffersResponse() != null){
                    // FuelRewards is built from the application context as well as the fuel offers
                    // DTO.
                    PreferenceObjectWriter.putFuelRewards(getApplicationContext(), new FuelRewards(getApplicationContext(), response.getFuelOffersResponse()));
                }

                return returnResultSuccess(null);
            } catch (ApiException apiException) {
                // The ApiException is not logged here. It goes straight into the failure output.
                return returnResultFailure(createFailureOutputDataBuilder(apiException));
            }
        }
        else{
            return returnResultFailure(createFailureOutputDataBuilder("LoyaltyWorker missing Required fields Auth Token and/or UserId were missing"));
        }
    }
}
