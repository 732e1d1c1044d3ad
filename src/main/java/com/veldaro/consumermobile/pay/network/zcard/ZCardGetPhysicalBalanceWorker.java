/*
 * Looks up the balance of one physical gift card from its number and PIN and returns it as worker
 * output rather than saving it anywhere. getOneTimeWorkRequest packs the number and PIN into input
 * Data through createInputData, under private keys that doWork reads back, while the auth token
 * comes from an inherited BaseWorker helper. doWork proceeds only when the token, number and PIN
 * are all non-null. On success the balance is placed in the output Data under EXTRA_BALANCE. An
 * ApiException is logged and turned into a failure result.
 */
package com.veldaro.consumermobile.pay.network.zcard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.mbff.dto.GiftCardDetailsMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.math.BigDecimal;

public class ZCardGetPhysicalBalanceWorker extends BaseWorker {

    /**
     * Public so that code observing the finished work can read the balance string from its output
     * Data.
     */
    public static final String EXTRA_BALANCE = "com.veldaro.consumermobile.workers.GetBalanceWorker.EXTRA_BALANCE";

    /**
     * These keys are private, so only createInputData writes them and only doWork reads them.
     */
    private static final String EXTRA_NUMBER = "com.veldaro.consumermobile.workers.GetBalanceWorker.EXTRA_NUMBER";
    private static final String EXTRA_PIN = "com.veldaro.consumermobile.workers.GetBalanceWorker.EXTRA_PIN";

    private final String TAG = ZCardGetPhysicalBalanceWorker.class.getSimpleName();

    public ZCardGetPhysicalBalanceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Nullable
    @Override
    public String getAnalyticsName() {
        return null;
    }

    /**
     * A null number or PIN is stored as missing and later makes doWork take the failure branch.
     */
    public static Data createInputData(String number, String pin) {
        Data.Builder data = new Data.Builder();
        data.putString(EXTRA_NUMBER, number);
        data.putString(EXTRA_PIN, pin);
        return data.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(String number, String pin) {
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ZCardGetPhysicalBalanceWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(number, pin));

        // Build Request
        return requestBuilder.build();
    }

    public static String getTag() {
        return "GetBalanceWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        //Gather Up Required Individual Params
        String authToken = getAuthTokenFromInputData();
        String pinAuth = getPinAuthTokenFromInputData();

        String cardNumber = getInputData().getString(EXTRA_NUMBER);
        String cardPin = getInputData().getString(EXTRA_PIN);

        // All three values are required; if any is null the request is never sent.
        if (authToken != null && cardPin != null && cardNumber != null) {
            // The request body carries both the number and the PIN, and the number is also passed
            // to getGiftCardBalance on its own.
            GiftCardDetailsMDTO giftCardDetails = new GiftCardDetailsMDTO();
            giftCardDetails.setCardPin(cardPin);
            giftCardDetails.setCardNumber(cardNumber);

            try {
                BigDecimal balance =
                        PaymentNetworkManager.getGiftCardBalance(getApplicationContext(), authToken, cardNumber, giftCardDetails);
                // The balance goes through float before becoming a string, so a BigDecimal of
                // 25.50 is output as "25.5"; readers must parse it as a decimal number.
                Data outputData = new Data.Builder()
                        .putString(EXTRA_BALANCE, String.valueOf(balance.floatValue()))
                        .build();
                // Calls Result.success directly so the balance Data is carried in the result.
                return Result.success(outputData);
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        } else {
            return returnResultFailure(createFailureOutputDataBuilder("GetBalanceWorker: missing Required fields, Auth Token, pin, number were missing"));
        }
    }
}
