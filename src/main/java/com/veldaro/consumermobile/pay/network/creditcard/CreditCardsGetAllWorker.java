/*
 * Runs a background job that fetches the user's credit cards from the payment service and writes
 * them to preferences as PaymentMethod objects. If one card is flagged as the default, its id is
 * also stored as the default payment method. A stored retrieval error flag is cleared after a
 * successful fetch and set after an ApiException. Without an auth token the job fails before any
 * network call.
 */
package com.veldaro.consumermobile.pay.network.creditcard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.PaymentMethodMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

public class CreditCardsGetAllWorker extends BaseWorker {

    private final String TAG = "CreditCardsGetAllWorker";

    public CreditCardsGetAllWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context){
        return new OneTimeWorkRequest.Builder(CreditCardsGetAllWorker.class)
                .addTag(getTag())
                .build();
    }

    public static String getTag(){
        return "GetCreditCardsPaymentsWorker";
    }

    @NonNull
    @Override
    public Result doWork() {
        String authToken = getAuthTokenFromInputData();

        // With no auth token the job fails at once and leaves the retrieval error flag as it was.
        if (authToken != null) {
            try {
                List<CreditCardMDTO> cards = PaymentNetworkManager.getCreditCards(getApplicationContext(), authToken);

                ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
                // Holds the last card flagged as default; if the service flags several, the later
                // one in the list wins.
                PaymentMethodMDTO ccDefault = null;

                // Cards are converted in the order the service returned them.
                for (PaymentMethodMDTO card : cards) {
                    paymentMethods.add(new PaymentMethod(card));
                    if (card.getDefaultMethod()) {
                        ccDefault = card;
                    }
                }
                PreferenceObjectWriter.putCreditCards(getApplicationContext(), paymentMethods);
                // When no card is flagged as default, the stored default payment method is left
                // unchanged.
                if (ccDefault != null){
                    PreferenceObjectWriter.updateDefaultPaymentMethod(getApplicationContext(), ccDefault.getId());
                }
                // The error flag is cleared only after the cards and the default have been
                // written.
                PreferenceObjectWriter.putPaymentRetrievalError(getApplicationContext(),
                        "com.veldaro.consumermobile.sharedpref.CREDIT_CARD_RETREIVAL_ERROR", false);
                return Result.success();
            } catch (ApiException e){
                Loggable.logException(TAG, e);
                // On an API failure the cards stored earlier are left untouched and only the error
                // flag is set.
                PreferenceObjectWriter.putPaymentRetrievalError(getApplicationContext(),
                        "com.veldaro.consumermobile.sharedpref.CREDIT_CARD_RETREIVAL_ERROR", true);
                return returnResultFailure(createFailureOutputDataBuilder("GetCreditCards: failure: " + e.getLocalizedMessage()));
            }
        } else {
            return returnResultFailure(createFailureOutputDataBuilder("GetCreditCards: missing Required fields, Auth Token, UserId, offerid were missing"));
        }
    }
}
