/*
 * Loads money onto a Z card that is already stored on the device, taking it from another payment
 * method, as a WorkManager job. Callers build the job with getOneTimeWorkRequest, which packs the
 * JSON source payment, target card id, amount and quick flag into input Data. doWork reads these
 * back and checks the target against locally stored payment methods and the balance cap. It then
 * sends either a one-time or a saved-method add-funds call, writes the returned card back to local
 * storage and reports the new balance. Failures become failure results carrying a message, and the
 * quick flag set in doWork also decides the analytics name.
 */
package com.veldaro.consumermobile.pay.network.zcard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.GarsatiaUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.OrderPaymentMDTO;
import com.veldaro.mbff.dto.ZCardAddFundsMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.math.BigDecimal;
import java.util.Locale;

public class ZCardAddFundsWorker extends BaseWorker {

    /**
     * Output key for the card's new balance, written only when the response carries a balance.
     */
    public static final String EXTRA_OUTPUT_AMOUNT = "com.veldaro.consumermobile.workers.AddFundsZCardWorker.EXTRA_OUTPUT_AMOUNT";

    private static final String EXTRA_PAYMENT_METHOD = "com.veldaro.consumermobile.workers.AddFundsZCardWorker.EXTRA_PAYMENT_METHOD";
    private static final String EXTRA_AMOUNT = "com.veldaro.consumermobile.workers.AddFundsZCardWorker.EXTRA_AMOUNT";
    private static final String EXTRA_TARGET_PAY_ID = "com.veldaro.consumermobile.workers.AddFundsZCardWorker.EXTRA_TARGET_PAY_ID";
    private static final String EXTRA_QUICK = "com.veldaro.consumermobile.workers.AddFundsZCardWorker.EXTRA_QUICK";
    private final String TAG = ZCardAddFundsWorker.class.getSimpleName();
    /**
     * Set from input at the start of doWork and read by getAnalyticsName, so it stays false until
     * doWork has run.
     */
    private boolean quickReload = false;

    public ZCardAddFundsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Data holds only primitives and strings, so the source payment goes in as a JSON string that
     * doWork parses back with the same GsonSingleton.
     */
    public static Data createInputData(OrderPaymentMDTO paymentMethod, long targetPaymentMethodId, int amount, boolean quick) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_PAYMENT_METHOD, GsonSingleton.toJson(paymentMethod));
        builder.putLong(EXTRA_TARGET_PAY_ID, targetPaymentMethodId);
        builder.putInt(EXTRA_AMOUNT, amount);
        builder.putBoolean(EXTRA_QUICK, quick);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, OrderPaymentMDTO paymentMethod, long targetPaymentMethodId, int amount, boolean quick) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ZCardAddFundsWorker.class);
        return builder.addTag(ZCardAddFundsWorker.getTag())
                .setInputData(ZCardAddFundsWorker.createInputData(paymentMethod, targetPaymentMethodId, amount, quick)).build();
    }

    public static String getTag() {
        return "AddFundsZCardWorker";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String pinToken = getPinAuthTokenFromInputData();
        String token = getAuthTokenFromInputData();
        String methodString = getInputData().getString(ZCardAddFundsWorker.EXTRA_PAYMENT_METHOD);
        // -1 is the missing-value marker for both id and amount and is checked below; a real
        // amount of -1 is rejected the same way.
        long targetPaymentId = getInputData().getLong(ZCardAddFundsWorker.EXTRA_TARGET_PAY_ID, -1);
        int amount = getInputData().getInt(ZCardAddFundsWorker.EXTRA_AMOUNT, -1);
        quickReload = getInputData().getBoolean(ZCardAddFundsWorker.EXTRA_QUICK, false);

        // The target must already be stored locally and be a Z card; a null lookup fails below
        // before any network call.
        PaymentMethod targetMethod = PreferenceObjectWriter.getPaymentMethodById(getApplicationContext(), targetPaymentId);
        if (amount == -1 || targetPaymentId == -1 || targetMethod == null || !targetMethod.isZCard()) {
            return returnResultFailure(createFailureOutputDataBuilder(
                    "AddFundsZCardWorker: missing Required fields, Auth Token, payId, targetPayId, amount"));
        }
        // The cap is checked against the locally stored balance. With a stored balance of 40 and
        // an amount of 25 the candidate is 65, and the job fails before any network call only if
        // 65 exceeds MAX_Z_CARD_AMOUNT.
        BigDecimal potentialNewBalance = targetMethod.getBalance().add(new BigDecimal(amount));
        if (potentialNewBalance.compareTo(BaseWorker.MAX_Z_CARD_AMOUNT) > 0) {
            String addFundHigher = String.format(Locale.getDefault(),
                    getApplicationContext().getString(R.string.add_z_card_max_funds), BaseWorker.MAX_Z_CARD_AMOUNT.toPlainString());
            return returnResultFailure(createFailureOutputDataBuilder(addFundHigher));
        }


        try {
            ZCardMDTO cardDTOResponse = null;
            // A malformed string throws JsonSyntaxException, caught below; a null result falls
            // through to the bad-handoff failure.
            OrderPaymentMDTO origPaymentMethod = GsonSingleton.fromJson(methodString, OrderPaymentMDTO.class);
            GarsatiaUtil.Companion.trackFingerprint();
            if (origPaymentMethod != null) {
                ZCardAddFundsMDTO request = new ZCardAddFundsMDTO();
                request.setAmount(new BigDecimal(amount));
                request.setTargetZCardPaymentMethodId(targetPaymentId);
                GarsatiaUtil.Companion.trackFingerprint();
                // One-time payments send no source id. Mobile payment data is preferred, and the
                // credit card is attached only when there is none, so at most one of them goes
                // into the request.
                if (PaymentMethod.isOrderPaymentMDTOOneTime(origPaymentMethod)) {
                    request.setSourcePaymentMethodId(null);
                    origPaymentMethod.setPaymentMethodId(null);
                    if (origPaymentMethod.getMobilePayment() != null) {
                        request.setMobilePayment(origPaymentMethod.getMobilePayment());
                    } else {
                        request.setCreditCard(origPaymentMethod.getCreditCard());
                    }

                    cardDTOResponse = PaymentNetworkManager.addFundsWithOneTime(getApplicationContext(), token, request);
                } else {
                    // Saved methods are referenced by id, and this call also carries the pin
                    // token.
                    request.setSourcePaymentMethodId(origPaymentMethod.getPaymentMethodId());
                    cardDTOResponse = PaymentNetworkManager.addFunds(getApplicationContext(), getAuthTokenFromInputData(), pinToken, request);
                }
                // Recorded on both paths, one-time or saved.
                boolean isGooglePayUsed = origPaymentMethod.getMobilePayment() != null;
                PreferenceObjectWriter.putGooglePayUsedLast(getApplicationContext(), isGooglePayUsed);
                // The stored target is replaced by the card the server returned, so the local
                // balance follows the server's.
                PaymentMethod updateMethod = new PaymentMethod(cardDTOResponse);
                PreferenceObjectWriter.updatePaymentMethod(getApplicationContext(), updateMethod);
                if (updateMethod.getBalance() != null) {
                    // Data keeps the balance as a float, so readers use getFloat with
                    // EXTRA_OUTPUT_AMOUNT.
                    Data result = new Data.Builder()
                            .putFloat(EXTRA_OUTPUT_AMOUNT, updateMethod.getBalance().floatValue())
                            .build();
                    return returnResultSuccess(result);
                }
                // Still a success when the response has no balance, just without output data.
                return returnResultSuccess(null);

            }
            return returnResultFailure(createFailureOutputDataBuilder("Payment json parsed to null object, shouldnt happen, bad data handoff"));
        } catch (ApiException exception) {
            Loggable.logException(TAG, exception);
            return returnResultFailure(createFailureOutputDataBuilder(exception));
        } catch (JsonSyntaxException ex) {
            Loggable.logException(TAG, ex);
            return returnResultFailure(createFailureOutputDataBuilder(ex.getLocalizedMessage()));
        }
    }

    @Override
    public String getAnalyticsName() {
        // Quick reloads get their own analytics name; other runs return null.
        if (quickReload) return "VeldaroPayQuickReload";
        return null;
    }
}
