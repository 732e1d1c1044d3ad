/*
 * Runs a background job that sends edits of an existing payment method to the service and stores
 * the service's updated copy locally. The caller passes the whole PaymentMethod, serialized by
 * Gson into one JSON string of input data. doWork requires a user id, an auth token and that
 * string. It parses the card back and chooses the gift card update call for the ZCARD type and the
 * credit card update call for every other type. The PIN token is passed along as read, without
 * being checked.
 */
package com.veldaro.consumermobile.pay.network.creditcard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class PaymentMethodUpdateWorker extends BaseWorker {

    private final String TAG = "PaymentMethodUpdateWorker";

    /**
     * The whole PaymentMethod travels as a single JSON string under this key.
     */
    private static final String EXTRA_SOURCE_CARD = "com.veldaro.consumermobile.workers.SaveZCardWorker.EXTRA_SOURCE_CARD";

    public PaymentMethodUpdateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    public static Data createInputData(PaymentMethod card){
        Data.Builder builder =  new Data.Builder()
                .putString(EXTRA_SOURCE_CARD, GsonSingleton.toJson(card));

        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, PaymentMethod card) {
        return new OneTimeWorkRequest.Builder(PaymentMethodUpdateWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(card))
                .build();
    }

    public static String getTag() {
        return "SaveZCardWorker";
    }

    @NonNull
    @Override
    public Result doWork() {
        // -1 marks a missing user id; the id is only checked, never sent to the service.
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        // Not part of the required-field check, so a null PIN token is passed to the update calls
        // as it is.
        String pinToken = getPinAuthTokenFromInputData();

        String cardString = getInputData().getString(EXTRA_SOURCE_CARD);

        // A missing user id, auth token or card string fails the job before any parsing or network
        // call.
        if (userId == -1 || authToken == null || cardString == null){
            return returnResultFailure(createFailureOutputDataBuilder("Save ZCard: missing Required fields, Auth Token and/or UserId Or ZCard were missing"));
        }

        try {
            PaymentMethod card = GsonSingleton.fromJson(cardString, PaymentMethod.class);

            // Only the ZCARD type uses the gift card endpoint, whose request is built with the
            // application context; every other type, credit cards included, goes to
            // updateCreditCard.
            if (card.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)){
                ZCardMDTO zcard = PaymentNetworkManager.updateZCard(getApplicationContext(), authToken, pinToken, card.getUpdateGiftCardMDTO(getApplicationContext()));

                // The stored entry is replaced by the service's response converted to a
                // PaymentMethod, so the local copy matches what the server returned.
                PreferenceObjectWriter.updatePaymentMethod(getApplicationContext(), new PaymentMethod(zcard));
            } else {
                CreditCardMDTO cc = PaymentNetworkManager.updateCreditCard(getApplicationContext(), authToken, pinToken, card.getUpdateCreditCardMDTO());

                // Same as the gift card path: the stored card is replaced by the updated card the
                // service returned.
                PreferenceObjectWriter.updatePaymentMethod(getApplicationContext(), new PaymentMethod(cc));
            }

            // Success carries no output data.
            return returnResultSuccess(null);
        } catch (ApiException e){
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e));
        } catch (JsonSyntaxException e){
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder("Save ZCard: failure: " + e.getLocalizedMessage()));
        }
    }
}
