/*
 * Fetches the user's gift cards, turns each one into a PaymentMethod, saves that list and records
 * which card is the default payment method. It also sets a gift-card retrieval error flag in
 * preferences: false after a successful run and true when the API call throws.
 * getOneTimeWorkRequest attaches only a tag and no input data, and the auth token is read by an
 * inherited BaseWorker helper. Without a token, doWork returns a failure and makes no network call
 * or preference write.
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
import com.veldaro.mbff.dto.PaymentMethodMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ZCardsGetAllWorker extends BaseWorker {

    private final String TAG = ZCardsGetAllWorker.class.getSimpleName();

    public ZCardsGetAllWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Nullable
    @Override
    public String getAnalyticsName() {
        return null;
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ZCardsGetAllWorker.class)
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

        if(authToken != null ) {
            try {
                List<ZCardMDTO> cards = PaymentNetworkManager.getZCards(getApplicationContext(),
                        authToken);

                // A card whose default flag is null counts as not default. If several cards are
                // flagged, the last one in the list wins, and if none is flagged the stored
                // default is not changed.
                ArrayList<PaymentMethod> cardList = new ArrayList<>();

                PaymentMethodMDTO defaultPaymentMethod = null;

                for (ZCardMDTO card : cards) {
                    cardList.add(new PaymentMethod(card));
                    if (card.getDefaultMethod() != null && card.getDefaultMethod()) {
                        defaultPaymentMethod = card;
                    }
                }

                // The card list is saved before the default is updated and before the error flag
                // is cleared.
                PreferenceObjectWriter.putZCards(getApplicationContext(), cardList);

                if (defaultPaymentMethod != null) {
                    PreferenceObjectWriter.updateDefaultPaymentMethod(getApplicationContext(), defaultPaymentMethod.getId());
                }

                // The flag is cleared only after every write above has run, so false means this
                // run got through to the end. ZCardsUnmaskedGetAllWorker writes to the same key.
                PreferenceObjectWriter.putPaymentRetrievalError(getApplicationContext(), "com.veldaro.consumermobile.sharedpref.GIFT_CARD_RETREIVAL_ERROR", false);

                return returnResultSuccess(null);

            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                // On failure only the flag is set; the card list and default saved by an earlier
                // run are not touched.
                PreferenceObjectWriter.putPaymentRetrievalError(getApplicationContext(), "com.veldaro.consumermobile.sharedpref.GIFT_CARD_RETREIVAL_ERROR", true);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }  else {
            // A missing token fails without touching the error flag.
            return returnResultFailure(createFailureOutputDataBuilder("GetZCards: missing Required fields, Auth Token, UserId, were missing"));
        }
    }
}
