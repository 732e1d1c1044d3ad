/*
 * Fetches the user's gift cards together with their full numbers in one call, then splits each
 * card into two records. One record pairs the number with the payment method id, and the other is
 * a PaymentMethod built after the number has been cleared from the card. Both lists are saved, the
 * default payment method is updated, and the same gift-card retrieval error flag as
 * ZCardsGetAllWorker is set to false on success or true on an ApiException. getTag returns the
 * same string as ZCardsGetAllWorker, so a lookup or cancellation by that tag matches work of both
 * classes.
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
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;
import com.veldaro.mbff.dto.PaymentMethodMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ZCardsUnmaskedGetAllWorker extends BaseWorker {

    private final String TAG = ZCardsUnmaskedGetAllWorker.class.getSimpleName();

    public ZCardsUnmaskedGetAllWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Nullable
    @Override
    public String getAnalyticsName() {
        return null;
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ZCardsUnmaskedGetAllWorker.class)
                .addTag(getTag());

        // Build Request
        return requestBuilder.build();
    }

    public static String getTag() {
        return  "GetZCardsWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        //Gather Up Required Individual Params
        String authToken = getAuthTokenFromInputData();
        String pinAuth = getPinAuthTokenFromInputData();

        // Only the auth token is required; pinAuth goes to the network call even when null.
        if(authToken != null ) {
            try {
                List<ZCardMDTO> cards = PaymentNetworkManager.getZCardsWithNumbers(getApplicationContext(), authToken, pinAuth);
                ArrayList<GiftCardNumberMDTO> cardNumberList = new ArrayList<>();
                ArrayList<PaymentMethod> cardList = new ArrayList<>();

                PaymentMethodMDTO defaultPaymentMethod = null;

                // A null response is handled like an empty one: both lists are saved empty and the
                // error flag is still cleared.
                if (cards != null) {
                    for (ZCardMDTO card : cards) {

                        // Keying each number by the payment method id lets a stored number be
                        // matched back to its PaymentMethod entry.
                        GiftCardNumberMDTO giftCardNumber = new GiftCardNumberMDTO();
                        giftCardNumber.setGiftCardNumber(card.getzCardNumber());
                        giftCardNumber.setPaymentMethodId(card.getId());
                        // Clearing the number before the PaymentMethod is built means that object
                        // is made from a card that no longer carries the number; this must stay
                        // after the number is copied into giftCardNumber.
                        card.setzCardNumber(null);

                        cardNumberList.add(giftCardNumber);
                        cardList.add(new PaymentMethod(card));

                        // A null flag counts as not default, and if several cards are flagged the
                        // last one wins.
                        if (card.getDefaultMethod() != null) {
                            if (card.getDefaultMethod()) {
                                defaultPaymentMethod = card;
                            }
                        }
                    }
                }

                // Both lists are written even when empty, and the numbers are written first.
                PreferenceObjectWriter.putGiftCardNumbers(getApplicationContext(), cardNumberList);
                PreferenceObjectWriter.putZCards(getApplicationContext(), cardList);

                // Unlike ZCardsGetAllWorker, this also requires a non-null id before updating the
                // default.
                if (defaultPaymentMethod != null && defaultPaymentMethod.getId() != null) {
                    PreferenceObjectWriter.updateDefaultPaymentMethod(getApplicationContext(), defaultPaymentMethod.getId());
                }

                PreferenceObjectWriter.putPaymentRetrievalError(getApplicationContext(), "com.veldaro.consumermobile.sharedpref.GIFT_CARD_RETREIVAL_ERROR", false);

                return returnResultSuccess(null);

            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                // On failure neither list is written and the earlier default stays as it was; only
                // the flag is set to true.
                PreferenceObjectWriter.putPaymentRetrievalError(getApplicationContext(), "com.veldaro.consumermobile.sharedpref.GIFT_CARD_RETREIVAL_ERROR", true);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }  else {
            // A missing token fails without any preference write.
            return returnResultFailure(createFailureOutputDataBuilder("GetZCards: missing Required fields, Auth Token, UserId, were missing"));
        }
    }
}
