/*
 * Static wrappers for loyalty cards, offers, rewards and promo codes. Every method creates its own
 * LoyaltyApiClientInterface, takes a prepared call from getLoyaltyApi and passes it to execute.
 * Methods returning data use the three-argument execute with a class or a Gson Type for the
 * response. Methods returning void use the two-argument form and ignore its result. Only
 * checkPromoCode passes a null token, nothing is cached, and ApiException is left to the caller.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.dto.AllOffersMDTO;
import com.veldaro.mbff.dto.CreateLoyaltyCardMDTO;
import com.veldaro.mbff.dto.ExtraCentOffFuelMDTO;
import com.veldaro.mbff.dto.FuelOffersResponseMDTO;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;
import com.veldaro.mbff.dto.OfferActionMDTO;
import com.veldaro.mbff.dto.OfferMDTO;
import com.veldaro.mbff.dto.PromoCodeRedemptionMDTO;
import com.veldaro.mbff.dto.PromoCodeValidationRequestMDTO;
import com.veldaro.mbff.dto.PromoCodeValidationResponseMDTO;
import com.veldaro.mbff.dto.ReadOffersResponseMDTO;
import com.veldaro.mbff.dto.RewardzMDTO;
import com.veldaro.mbff.dto.UserRewardsMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoyaltyNetworkManager {

    // ================================ CONTRACT

    @SuppressWarnings({"unused"})
    public static LoyaltyCardMDTO addLoyaltyCard(Context context, String authToken, int userAccountId, CreateLoyaltyCardMDTO cardInfo) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        // userAccountId is passed before the cardInfo body, and the created card comes back as
        // LoyaltyCardMDTO.
        return apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().createLoyaltyCardUsingPOSTCall(userAccountId, cardInfo, null), LoyaltyCardMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static PromoCodeValidationResponseMDTO checkPromoCode(Context context, PromoCodeValidationRequestMDTO promoCodeValidationRequest) throws ApiException {
        // No token is given to the client interface; the check depends only on
        // promoCodeValidationRequest.
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, null);

        return apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().valdiatePromoCodeUsingPOSTCall(promoCodeValidationRequest, null), PromoCodeValidationResponseMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static AllOffersMDTO getAllOffers(Context context, String authToken) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        return apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().getAllOffersUsingGETCall(null), AllOffersMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static RewardzMDTO getLoyalty(Context context, String authToken) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        // getAllOffers, getLoyalty and getRewards take nothing beyond the token, so each call
        // receives only the trailing null.
        return apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().getVeldaroRewardzPageUsingGETCall(null), RewardzMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static UserRewardsMDTO getRewards(Context context, String authToken) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        return apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().getUserRewardsUsingGETCall(null), UserRewardsMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static FuelOffersResponseMDTO purchaseFuelReward(Context context, String authToken, int userId, ExtraCentOffFuelMDTO request) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        // userId and the request body are passed separately. The result is read as
        // FuelOffersResponseMDTO.
        return apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().purchaseExtraCentOffFuelRewardUsingPOSTCall(userId, request, null), FuelOffersResponseMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static void purchaseReward(Context context, int userId, int rewardId, String authToken) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        // userId and rewardId go to the call in that order, even though authToken comes last in
        // this method's own parameters.
        apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().purchaseRewardUsingPOSTCall(userId, rewardId, null));
    }

    @SuppressWarnings({"unused"})
    public static ReadOffersResponseMDTO readOffers(Context context, String authToken) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        return apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().readOffersUsingPUTCall(null), ReadOffersResponseMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static List<OfferMDTO> redeemPromoCode(Context context, String authToken, PromoCodeRedemptionMDTO promoCodeRedemption) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        // Gson's TypeToken.getParameterized builds the runtime Type for ArrayList<OfferMDTO>.
        // Erasure rules out a generic class literal, and OfferMDTO.class alone would describe a
        // single object, not a list.
        Type type = TypeToken.getParameterized(ArrayList.class, OfferMDTO.class).getType();
        // The Type overload of execute is used so the result can be returned as List<OfferMDTO>.
        return apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().redeemPromoCodeUsingPOSTCall(promoCodeRedemption, null), type);
    }

    @SuppressWarnings({"unused"})
    public static void removeLoyalty(Context context, String authToken, int accountId, int loyaltyId) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        // accountId comes before loyaltyId in the call, and nothing is read back.
        apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().deleteLoyaltyCardUsingDELETECall(accountId, loyaltyId, null));
    }

    @SuppressWarnings({"unused"})
    public static void saveLoyaltyCard(Context context, int accountId, LoyaltyCardMDTO cardInfo, String authToken) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        // The card id comes from cardInfo itself and is sent along with the full object. A null
        // cardInfo therefore throws NullPointerException before any request is made.
        apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().updateLoyaltyCardUsingPUTCall(accountId, cardInfo.getCardId(), cardInfo, null));
    }

    @SuppressWarnings({"unused"})
    public static void updateOffer(Context context, String authToken, int offerId, OfferActionMDTO offerAction) throws ApiException {
        LoyaltyApiClientInterface apiClientInterface = new LoyaltyApiClientInterface(context, authToken);

        // offerId identifies the offer and offerAction is the body; the result is not read.
        apiClientInterface.execute(context, apiClientInterface.getLoyaltyApi().updateOfferUsingPUTCall(offerId, offerAction, null));
    }

}
