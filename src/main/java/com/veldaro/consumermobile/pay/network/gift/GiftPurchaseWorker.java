/*
 * Buys an e-gift as a background WorkManager job. getOneTimeWorkRequest serializes the gift order
 * and the chosen payment to JSON strings in the input Data. doWork turns them back into DTOs,
 * attaches the payment to the order, and picks the one-time or stored-method purchase call by the
 * payment's kind. The server's JSON reply is parsed, its order is marked non-refundable and
 * non-deferred, and it is saved locally as a PurchasedGift. The last-used payment choice is also
 * recorded in preferences. Missing input, a missing payment and a reply without an order each end
 * as a failed result.
 */
package com.veldaro.consumermobile.pay.network.gift;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.data.PurchasedGift;
import com.veldaro.consumermobile.pay.util.SendAGiftObjectWriter;
import com.veldaro.mbff.dto.OrderPaymentMDTO;
import com.veldaro.mbff.dto.PurchaseGiftMDTO;
import com.veldaro.mbff.dto.PurchasedGiftMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class GiftPurchaseWorker extends BaseWorker {

    /**
     * Both DTOs travel as JSON strings because Data holds only simple types; the serialized text
     * must stay within Data's size limit.
     */
    private static final String EXTRA_PURCHASE_GIFT_MDTO = "com.veldaro.consumermobile.workers.GiftPurchaseWorker.EXTRA_PURCHASE_GIFT_MDTO";
    private static final String EXTRA_PAYMENT_METHOD = "com.veldaro.consumermobile.workers.GiftPurchaseWorker.EXTRA_PAYMENT_METHOD";

    public GiftPurchaseWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    private static Data createInputData(PurchaseGiftMDTO purchaseGiftMDTO, OrderPaymentMDTO orderPaymentMDTO) {
        Data.Builder builder = new Data.Builder();

        // Serializes with GsonSingleton so that doWork can read the same fields back with
        // GsonSingleton.fromJson.
        builder.putString(EXTRA_PURCHASE_GIFT_MDTO, GsonSingleton.toJson(purchaseGiftMDTO))
                .putString(EXTRA_PAYMENT_METHOD, GsonSingleton.toJson(orderPaymentMDTO))
                .build();

        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, PurchaseGiftMDTO purchaseGiftMDTO, OrderPaymentMDTO orderPaymentMDTO) {
        // Requests carry the tag from getTag, not the class name.
        return new OneTimeWorkRequest.Builder(GiftPurchaseWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(purchaseGiftMDTO, orderPaymentMDTO))
                .build();
    }

    public static String getTag() {
        return "SendAGiftWorker";
    }

    @Override
    public String getAnalyticsName() {
        return "PurchaseGift";
    }

    @NonNull
    @Override
    public Result doWork() {
        String purchasedGiftJson;
        String paymentMethodJson = getInputData().getString(EXTRA_PAYMENT_METHOD);
        String purchaseGiftMDTOJson = getInputData().getString(EXTRA_PURCHASE_GIFT_MDTO);
        // The PIN token is not checked for null; only the stored-method purchase below passes it
        // on.
        String pinTokenJson = getPinAuthTokenFromInputData();
        // Only the two JSON inputs are required here; the auth token is read later, inside each
        // purchase call.
        if (purchaseGiftMDTOJson == null || paymentMethodJson == null) {
            return returnResultFailure(createFailureOutputDataBuilder("SendAGiftWorker missing Required fields Auth Token were missing"));
        }
        try {
            OrderPaymentMDTO orderPaymentMDTO = GsonSingleton.fromJson(paymentMethodJson, OrderPaymentMDTO.class);
            PurchaseGiftMDTO purchaseGiftMDTO = GsonSingleton.fromJson(purchaseGiftMDTOJson,PurchaseGiftMDTO.class);
            // The payment is set on the order before its null check. A payment JSON of the text
            // null decodes to null and leads to the missing-payment failure below.
            purchaseGiftMDTO.setPayment(orderPaymentMDTO);

            if (orderPaymentMDTO != null) {
                // One-time payments skip the PIN token, and the stored flag is true when the
                // payment has a mobile-payment part. Other payments refer to a stored method,
                // whose id becomes the last used one.
                if (PaymentMethod.isOrderPaymentMDTOOneTime(orderPaymentMDTO)) {
                    purchasedGiftJson = PaymentNetworkManager.purchaseGiftOneTime(getApplicationContext(), getAuthTokenFromInputData(), purchaseGiftMDTO);
                    PreferenceObjectWriter.putGooglePayUsedLast(getApplicationContext(), orderPaymentMDTO.getMobilePayment() != null);
                } else {
                    purchasedGiftJson = PaymentNetworkManager.purchaseGift(getApplicationContext(), getAuthTokenFromInputData(), pinTokenJson, purchaseGiftMDTO);
                    PreferenceObjectWriter.updateLastUsedPaymentMethod(getApplicationContext(), orderPaymentMDTO.getPaymentMethodId());
                }

                PurchasedGiftMDTO purchasedGiftMDTO = GsonSingleton.fromJson(purchasedGiftJson, PurchasedGiftMDTO.class);
                // A reply without an order fails the job even though the purchase call returned
                // normally, and nothing is saved.
                if (purchasedGiftMDTO == null || purchasedGiftMDTO.getOrder() == null) {
                    return returnResultFailure(createFailureOutputDataBuilder("SendAGiftWorker did not return order data"));
                }

                // Both flags are forced off on the local copy before it is saved, whatever the
                // server sent.
                purchasedGiftMDTO.getOrder().setIsRefundable(false);
                purchasedGiftMDTO.getOrder().setDeferred(false);
                PurchasedGift purchasedGift = new PurchasedGift(purchasedGiftMDTO);
                SendAGiftObjectWriter.putPurchasedGift(getApplicationContext(), purchasedGift);

                // Success carries no output data; callers find the gift in the local gift store.
                return returnResultSuccess(null);
            } else {
                return returnResultFailure(createFailureOutputDataBuilder("SendAGiftWorker missing Required fields Payment"));
            }
        } catch (ApiException e) {
            // Neither failure path logs: an ApiException goes to the exception overload, and a
            // JSON error gives its localized message.
            return returnResultFailure(createFailureOutputDataBuilder(e));
        } catch (JsonSyntaxException e) {
            return returnResultFailure(createFailureOutputDataBuilder(e.getLocalizedMessage()));
        }
    }
}
