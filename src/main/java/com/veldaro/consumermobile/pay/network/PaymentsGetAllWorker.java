/*
 * Background job that downloads the user's credit cards and z cards, converts each into a
 * PaymentMethod, and saves both lists to local storage along with the default method. It needs
 * only the auth token from BaseWorker's input. Two stored flags record whether the last download
 * failed: both are set false on success and both true on ApiException. Both fetches finish before
 * anything is written, so an error in either one means neither list is written.
 */
package com.veldaro.consumermobile.pay.network;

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
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

public class PaymentsGetAllWorker extends BaseWorker {
    private final String TAG = PaymentsGetAllWorker.class.getSimpleName();

    public PaymentsGetAllWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Nullable
    @Override
    public String getAnalyticsName() {
        return null;
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {

        return new OneTimeWorkRequest.Builder(PaymentsGetAllWorker.class)
                .addTag(PaymentsGetAllWorker.getTag())
                .build();
    }

    /**
     * Tag added to each request so WorkManager queries can find these jobs by tag.
     */
    public static String getTag() {
        return "PaymentsGetAll";
    }

    @NonNull
    @Override
    public Result doWork() {

        //get data from worker
        String authToken = getAuthTokenFromInputData();

        //Validate required fields
        if (authToken != null) {

            //Perform operation
            try {
                // Credit cards are fetched first; if this call throws, the z card call is never
                // made.
                List<CreditCardMDTO> creditCardMDTOs = PaymentNetworkManager.getCreditCards(getApplicationContext(), authToken);
                List<ZCardMDTO> zCardMDTOs = PaymentNetworkManager.getZCards(getApplicationContext(), authToken);

                List<PaymentMethod> creditCards = new ArrayList<>();
                List<PaymentMethod> zCards = new ArrayList<>();
                PaymentMethod defaultPayment = null;


                // z cards are scanned before credit cards, so when several entries are flagged
                // default the last credit card flagged wins. For example, a default z card A and a
                // default credit card B leave B as the default.
                for (ZCardMDTO mdto : zCardMDTOs) {
                    PaymentMethod paymentMethod = new PaymentMethod(mdto);
                    zCards.add(paymentMethod);
                    if (mdto.getDefaultMethod()) {
                        defaultPayment = paymentMethod;
                    }
                }
                for (CreditCardMDTO mdto : creditCardMDTOs) {
                    PaymentMethod paymentMethod = new PaymentMethod(mdto);
                    creditCards.add(paymentMethod);
                    if (mdto.getDefaultMethod()) {
                        defaultPayment = paymentMethod;
                    }
                }

                PreferenceObjectWriter.putCreditCards(getApplicationContext(), creditCards);
                PreferenceObjectWriter.putZCards(getApplicationContext(), zCards);
                // When no entry is flagged default, no default update is written.
                if (defaultPayment != null) {
                    PreferenceObjectWriter.updateDefaultPaymentMethod(getApplicationContext(), defaultPayment.getPaymentMethodId());
                }

                //clear the stored retrieval failure flags
                PreferenceObjectWriter.putPaymentRetrievalError(getApplicationContext(), "com.veldaro.consumermobile.sharedpref.CREDIT_CARD_RETREIVAL_ERROR", false);
                // Both flags are cleared together; in this worker the credit card flag and the
                // gift card flag are always written as a pair.
                PreferenceObjectWriter.putPaymentRetrievalError(getApplicationContext(), "com.veldaro.consumermobile.sharedpref.GIFT_CARD_RETREIVAL_ERROR", false);

                return Result.success();
            } catch (ApiException e) {
                Loggable.logException(TAG, e);

                //store the retrieval failure flags
                PreferenceObjectWriter.putPaymentRetrievalError(getApplicationContext(), "com.veldaro.consumermobile.sharedpref.CREDIT_CARD_RETREIVAL_ERROR", true);
                // Both flags are set even when only one of the two fetches failed, since this
                // catch cannot tell which call threw.
                PreferenceObjectWriter.putPaymentRetrievalError(getApplicationContext(), "com.veldaro.consumermobile.sharedpref.GIFT_CARD_RETREIVAL_ERROR", true);

                return returnResultFailure(createFailureOutputDataBuilder("GetPayments: failure: " + e.getLocalizedMessage()));
            }

        } else {
            // Reached only when the auth token is null; no fetch and no flag change happens in
            // this case.
            return returnResultFailure(createFailureOutputDataBuilder("GetPayments: missing Required fields, Auth Token, UserId, offerid were missing"));
        }
    }


}
