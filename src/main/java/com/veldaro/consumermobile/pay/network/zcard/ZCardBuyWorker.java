/*
 * Buys a new Z card in a WorkManager job, paid with a saved or one-time method and optionally set
 * up for auto reload. getOneTimeWorkRequest packs the JSON payment, amount, reload threshold and
 * reload amount into Data. doWork parses the payment, enforces a local limit of 20 cards, builds
 * the request through getBuyGiftCardMDTO and calls either the one-time or the saved-method
 * purchase. A returned card is stored along with its number, the last-used and mobile-payment
 * preferences are updated, the pin check is flagged as required, and the new card id is returned.
 * The nested try blocks separate input parsing errors from errors during the purchase.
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
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.BuyGiftCardMDTO;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;
import com.veldaro.mbff.dto.GiftCardWithNumberMDTO;
import com.veldaro.mbff.dto.OrderPaymentMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ZCardBuyWorker extends BaseWorker {
    /**
     * Output key for the new card id; it holds -1 when the response has no card or id.
     */
    public static final String EXTRA_BOUGHT_CARD_ID = "com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_BOUGHT_CARD_ID";
    private static final String EXTRA_PAYMENT = "com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_PAYMENT";
    private static final String EXTRA_AMOUNT = "com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_AMOUNT";
    private static final String EXTRA_RELOAD_THRESHOLD = "com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_RELOAD_THRESHOLD";
    private static final String EXTRA_RELOAD_AMOUNT = "com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_RELOAD_AMOUNT";
    private final String TAG = ZCardBuyWorker.class.getSimpleName();

    public ZCardBuyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The payment goes in as a JSON string because Data holds only primitives and strings; doWork
     * parses it back.
     */
    public static Data createInputData(OrderPaymentMDTO creditCardMDTO, int amount, int reloadThreshold, int reloadAmount) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_PAYMENT, GsonSingleton.toJson(creditCardMDTO));
        builder.putInt(EXTRA_RELOAD_AMOUNT, reloadAmount);
        builder.putInt(EXTRA_AMOUNT, amount);
        builder.putInt(EXTRA_RELOAD_THRESHOLD, reloadThreshold);
        return builder.build();
    }

    /**
     * Auto reload is enabled only when reloadAmount is positive, so the -1 default from doWork
     * turns it off. For example, reloadAmount 25 and threshold 10 enable it with those values. A
     * payment without an id then clears its id and every auto-reload setting again, and attaches
     * the mobile payment if present, otherwise the credit card.
     */
    private BuyGiftCardMDTO getBuyGiftCardMDTO(OrderPaymentMDTO payment, int reloadAmount, int balanceThreshold, int amount) {
        BuyGiftCardMDTO request = new BuyGiftCardMDTO();
        if (reloadAmount > 0) {
            request.setReloadAmount(new BigDecimal(reloadAmount));
            request.setBalanceThreshold(new BigDecimal(balanceThreshold));
            request.setAutoReloadEnabled(true);
        } else {
            request.setAutoReloadEnabled(false);
        }
        request.setAmount(new BigDecimal(amount));
        // -2 marks a missing id here, apart from the -1 doWork uses for missing inputs.
        long paymentId = payment.getPaymentMethodId() != null ? payment.getPaymentMethodId() : -2;
        if (paymentId == -2) {
            request.setPaymentMethodId(null);
            payment.setPaymentMethodId(null);
            request.setAutoReloadEnabled(false);
            request.setBalanceThreshold(null);
            request.setReloadAmount(null);
            if (payment.getMobilePayment() != null) {
                request.setMobilePayment(payment.getMobilePayment());
            } else {
                request.setCreditCard(payment.getCreditCard());
            }
        } else {
            // Saved methods are referenced only by id; no card or mobile payment data is sent.
            request.setPaymentMethodId(payment.getPaymentMethodId());
        }


        return request;
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, OrderPaymentMDTO creditCardMDTO, int amount, int reloadThreshold, int reloadAmount) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ZCardBuyWorker.class);
        return builder.addTag(ZCardBuyWorker.getTag()).setInputData(ZCardBuyWorker.createInputData(creditCardMDTO, amount, reloadThreshold, reloadAmount)).build();
    }

    public static String getTag() {
        return "BuyZCardWorker";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        String pinToken = getPinAuthTokenFromInputData();
        String token = getAuthTokenFromInputData();
        String payment = getInputData().getString(ZCardBuyWorker.EXTRA_PAYMENT);
        // -1 marks absent values. Only amount is checked; absent reload values leave auto reload
        // off through getBuyGiftCardMDTO.
        int amount = getInputData().getInt(ZCardBuyWorker.EXTRA_AMOUNT, -1);
        int reloadThreshold = getInputData().getInt(ZCardBuyWorker.EXTRA_RELOAD_THRESHOLD, -1);
        int reloadAmount = getInputData().getInt(ZCardBuyWorker.EXTRA_RELOAD_AMOUNT, -1);

        // A missing stored list counts as zero cards.
        List<PaymentMethod> storedZCards = PreferenceObjectWriter.getZCards(getApplicationContext());
        int storedZcardCount = storedZCards != null ? storedZCards.size() : 0;
        if (amount == -1) {
            return returnResultFailure(createFailureOutputDataBuilder(
                    "BuyZCardWorker: missing Required fields, Auth Token, payId, amount"));
        }
        try {
            GiftCardWithNumberMDTO buyGiftCardMDTOResponse = null;
            // Parsing runs before the card limit check, so a malformed payment fails with a JSON
            // message first; its exception reaches the outer handler, which does not log.
            OrderPaymentMDTO paymentMDTO = GsonSingleton.fromJson(payment, OrderPaymentMDTO.class);

            // Reaching 20 stored cards stops the purchase before any network call.
            if (storedZcardCount >= 20) {
                return returnResultFailure(createFailureOutputDataBuilder(
                        getApplicationContext().getString(R.string.add_card_too_many_error)));
            }

            if (paymentMDTO == null) {
                return returnResultFailure(createFailureOutputDataBuilder("Payment method was null.... shouldnt happen, bad data handoff"));
            }
            boolean isOneTime = false;

            try {
                GarsatiaUtil.Companion.trackFingerprint();
                // The purchase call is chosen by isOrderPaymentMDTOOneTime, while
                // getBuyGiftCardMDTO decides what to send by whether the payment id is null.
                isOneTime = PaymentMethod.isOrderPaymentMDTOOneTime(paymentMDTO);
                BuyGiftCardMDTO request = getBuyGiftCardMDTO(paymentMDTO, reloadAmount, reloadThreshold, amount);
                if (isOneTime) {
                    buyGiftCardMDTOResponse = PaymentNetworkManager.buyGiftCardOneTime(getApplicationContext(), token, request);
                } else {

                    buyGiftCardMDTOResponse = PaymentNetworkManager.buyGiftCard(getApplicationContext(), token, pinToken, request);
                }
                long responseId = -1;
                // Without a gift card in the response nothing is stored, and the job still
                // succeeds with id -1.
                if (buyGiftCardMDTOResponse != null && buyGiftCardMDTOResponse.getGiftCard() != null) {
                    if (buyGiftCardMDTOResponse.getGiftCard().getId() != null) {
                        responseId = buyGiftCardMDTOResponse.getGiftCard().getId();
                    }
                    PreferenceObjectWriter.addZCard(getApplicationContext(), new PaymentMethod(buyGiftCardMDTOResponse.getGiftCard()));
                    // The number list is read, extended with the new card's number and written
                    // back; a missing list starts empty.
                    List<GiftCardNumberMDTO> giftCardMDTOList = PreferenceObjectWriter.getGiftCardNumbers(getApplicationContext());
                    if (giftCardMDTOList == null) {
                        giftCardMDTOList = new ArrayList<>();
                    }
                    giftCardMDTOList.add(buyGiftCardMDTOResponse.getGiftCardNumber());
                    PreferenceObjectWriter.putGiftCardNumbers(getApplicationContext(), giftCardMDTOList);
                }
                // Last-used is recorded only on the saved-method path.
                if (!isOneTime) {
                    PreferenceObjectWriter.updateLastUsedPaymentMethod(getApplicationContext(), paymentMDTO.getPaymentMethodId());
                }
                boolean isGooglePayUsed = paymentMDTO.getMobilePayment() != null;
                PreferenceObjectWriter.putGooglePayUsedLast(getApplicationContext(), isGooglePayUsed);

                // Only an existing pin check is updated; a missing one stays absent.
                TimedCheckDTO pinCheckDTO = PreferenceObjectWriter.getPinCheckDTO(getApplicationContext());
                if (pinCheckDTO != null) {
                    pinCheckDTO.setPinRequired(true);
                    PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(), pinCheckDTO);
                }
                Data.Builder builder = new Data.Builder();
                builder.putLong(EXTRA_BOUGHT_CARD_ID, responseId);
                return returnResultSuccess(builder.build());
            } catch (ApiException exception) {
                Loggable.logException(TAG, exception);
                return returnResultFailure(createFailureOutputDataBuilder(exception));
            } catch (JsonSyntaxException ex) {
                Loggable.logException(TAG, ex);
                return returnResultFailure(createFailureOutputDataBuilder(ex.getLocalizedMessage()));
            }
        } catch (JsonSyntaxException ex) {
            return returnResultFailure(createFailureOutputDataBuilder("Json Exception " + ex.getLocalizedMessage()));
        }
    }

    @Override
    public String getAnalyticsName() {
        // Fixed analytics name, independent of the input.
        return "BuyNewGiftCard";
    }
}
