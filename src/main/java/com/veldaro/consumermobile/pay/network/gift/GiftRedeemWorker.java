/*
 * Adds an e-gift voucher's value to a Z card the user already has, as a background WorkManager
 * job. createInputData and getOneTimeWorkRequest pack the voucher fields, the target card id and
 * the amount as text. doWork loads that card from the preference store and rejects missing fields
 * or a card that isn't a Z card. It then checks that the stored balance plus the amount stays
 * within MAX_Z_CARD_AMOUNT before calling the transfer service. On success the stored card is
 * replaced by the server's copy and its id is output; a service error with code 400 maps to an
 * invalid-PIN message.
 */
package com.veldaro.consumermobile.pay.network.gift;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.TransferVoucherMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.net.HttpURLConnection;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * Redeem an E-Gift to an existing Z Card, if not a Z Card it will fail
 *
 */
public class GiftRedeemWorker extends BaseWorker {

    /**
     * Log tag for exception logging; the work tag comes from getTag.
     */
    private final String TAG = "GiftRedeemWorker";
    /**
     * Input keys must match between createInputData and doWork; the amount is kept as text so its
     * exact decimal form reaches the balance check.
     */
    private static final String EXTRA_VOUCHER_KEY = "com.veldaro.consumermobile.pay.gift.RedeemAGiftWorker.EXTRA_VOUCHER_KEY";
    private static final String EXTRA_START_TIME = "com.veldaro.consumermobile.pay.gift.RedeemAGiftWorker.EXTRA_START_TIME";
    private static final String EXTRA_END_TIME = "com.veldaro.consumermobile.pay.gift.RedeemAGiftWorker.EXTRA_END_TIME";
    private static final String EXTRA_SIGNATURE = "com.veldaro.consumermobile.pay.gift.RedeemAGiftWorker.EXTRA_SIGNATURE";
    private static final String EXTRA_PAY_ID = "com.veldaro.consumermobile.pay.gift.RedeemAGiftWorker.EXTRA_PAY_ID";
    private static final String EXTRA_VALUE = "com.veldaro.consumermobile.pay.gift.RedeemAGiftWorker.EXTRA_VALUE";
    private static final String EXTRA_OUTPUT_REDEEMED_ID = "com.veldaro.consumermobile.pay.gift.RedeemAGiftWorker.EXTRA_OUTPUT_REDEEMED_ID";

    public GiftRedeemWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * payId is stored as a long, and doWork reads it with -1 as the default, so a request built
     * without this key fails its id check.
     */
    public static Data createInputData(String voucherKey, String startTime, String endTime, String signature, long payId, String value) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_VOUCHER_KEY, voucherKey);
        builder.putString(EXTRA_START_TIME, startTime);
        builder.putString(EXTRA_END_TIME, endTime);
        builder.putString(EXTRA_SIGNATURE, signature);
        builder.putLong(EXTRA_PAY_ID, payId);
        builder.putString(EXTRA_VALUE, value);

        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String voucherKey, String startTime, String endTime, String signature, long payId, String value) {
        return new OneTimeWorkRequest.Builder(GiftRedeemWorker.class).addTag(getTag()).setInputData(createInputData(voucherKey, startTime, endTime, signature, payId, value)).build();
    }

    public static String getTag() {
        return "RedeemAGiftWorker";
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        String authToken = getAuthTokenFromInputData();

        String voucherKey = getInputData().getString(EXTRA_VOUCHER_KEY);
        String startTime = getInputData().getString(EXTRA_START_TIME);
        String endTime = getInputData().getString(EXTRA_END_TIME);
        String signature = getInputData().getString(EXTRA_SIGNATURE);
        // -1 is both the default for a missing id and a value the check below rejects.
        long payId = getInputData().getLong(EXTRA_PAY_ID, -1);
        // Looked up before validation; with id -1 the check fails on the id before the lookup
        // result matters.
        PaymentMethod zCard = PreferenceObjectWriter.getPaymentMethodById(getApplicationContext(), payId);
        String redeemAmount = getInputData().getString(EXTRA_VALUE);

        // A card id that points to a non-Z card fails here with the same missing-fields message.
        // endTime is not required and is sent as read.
        if(authToken == null || voucherKey == null || startTime == null || signature == null || payId == -1 || zCard == null || !zCard.isZCard() || redeemAmount == null) {
            return returnResultFailure(createFailureOutputDataBuilder("RedeemAGiftWorker: missing Required fields, vk, st, et, s"));
        }

        float amountToAdd;
        try {
            // Throws NumberFormatException for non-numeric text such as "ten", which sends the job
            // to the invalid-value failure at the end.
            amountToAdd = Float.valueOf(redeemAmount);
            // The amount is added from its decimal text, so "10.10" adds exactly 10.10 and the
            // cap comparison uses that value.
            BigDecimal newBalance = zCard.getBalance().add(new BigDecimal(redeemAmount.trim()));
            // Only a total strictly above the cap fails. A balance of 490.00 plus "20.00" gives
            // 510.00, which is rejected only if the cap is below that. A total exactly equal to
            // the cap goes on to the transfer.
            if (newBalance.compareTo(MAX_Z_CARD_AMOUNT) > 0 ) {
                // The cap is printed with toPlainString, so it shows without exponent notation,
                // inside the message formatted with the device locale.
                return returnResultFailure(createFailureOutputDataBuilder(String.format(Locale.getDefault(), getApplicationContext().getString(R.string.add_z_card_max_funds), MAX_Z_CARD_AMOUNT.toPlainString())));
            }

            // This inner try handles only service and reply errors; a NumberFormatException still
            // reaches the outer catch.
            try {
                TransferVoucherMDTO voucher = new TransferVoucherMDTO();
                voucher.setVoucherKey(voucherKey);
                voucher.setStartTime(startTime);
                voucher.setEndTime(endTime);
                voucher.setSignature(signature);
                voucher.setTargetPaymentMethodId(payId);

                ZCardMDTO zCardMDTO = PaymentNetworkManager.transferVoucher(getApplicationContext(), authToken, voucher);
                // Replaces the stored copy with the server's card, so the local balance reflects
                // the transfer.
                PreferenceObjectWriter.updatePaymentMethod(getApplicationContext(), new PaymentMethod(zCardMDTO));

                // -1 is output when the reply has no id.
                Long zCardId = -1L;
                if (zCardMDTO.getId() != null) {
                    zCardId = zCardMDTO.getId();
                }

                return Result.success(new Data.Builder()
                        .putLong(EXTRA_OUTPUT_REDEEMED_ID, zCardId)
                        .build());
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                // Code 400 is reported as an invalid-PIN message; other codes go out with the code
                // and a null message.
                int code = e.getCode();
                return returnResultFailure(createFailureOutputDataBuilder(code, code == HttpURLConnection.HTTP_BAD_REQUEST ? getApplicationContext().getString(R.string.error_redeeming_voucher_invalid_pin) : null));
            } catch (JsonSyntaxException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e.getLocalizedMessage()));
            }
        } catch (NumberFormatException e) {
            // Reached when either Float.valueOf or the BigDecimal constructor rejects the amount
            // text, in both cases before any network call.
            return returnResultFailure(createFailureOutputDataBuilder(getApplicationContext().getString(R.string.redeem_gift_invalid_value)));
        }
    }
}
