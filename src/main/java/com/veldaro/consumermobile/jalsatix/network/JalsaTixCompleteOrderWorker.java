/*
 * Submits the completed order saved for a session and then updates local state from the server's
 * reply, as a WorkManager one-time job whose input is only the session id. doWork reads the
 * CompleteOrderMDTO stored under the session through PreferenceObjectWriter, sends it with the
 * auth token, and wraps the returned order in an Order. It then adjusts a cached ZCARD balance,
 * records whether Google Pay was used, sends a purchase analytics event, stores the completed
 * order and deletes the session, in that order. A null session, a missing stored order, or an API
 * or JSON error ends as failure output before the session is deleted.
 */
package com.veldaro.consumermobile.jalsatix.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.JalsaTixNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.GarsatiaUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.CompleteOrderMDTO;
import com.veldaro.mbff.dto.CompletedOrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class JalsaTixCompleteOrderWorker extends BaseWorker {
    private static final String EXTRA_SESSION = "com.veldaro.consumermobile.workers.JalsaTixCompleteOrderWorker.EXTRA_SESSION";

    public JalsaTixCompleteOrderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static Data createInputData(String session) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_SESSION, session);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String session) {
        return new OneTimeWorkRequest.Builder(JalsaTixCompleteOrderWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(session))
                .build();
    }

    /**
     * One fixed tag is shared by every request of this worker, whatever the session.
     */
    public static String getTag() {
        return "JalsaTixCompleteOrderWorker";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String token = getAuthTokenFromInputData();
        String session = getInputData().getString(EXTRA_SESSION);

        if (session != null) {
            try {
                // Fingerprint tracking runs before the stored order is read, so it happens even
                // when no order is found.
                GarsatiaUtil.Companion.trackFingerprint();
                // The order body comes from preferences, not from input data. It must be stored
                // for this session before the job runs, or the job fails with a transfer error and
                // makes no network call.
                CompleteOrderMDTO completeOrder = PreferenceObjectWriter.getSessionCompleteOrder(getApplicationContext(), session);
                if (completeOrder != null) {
                    CompletedOrderMDTO completedOrder = JalsaTixNetworkManager.completeOrder(getApplicationContext(), token, session, completeOrder);
                    Order order = new Order(completedOrder.getOrder());
                    // Payment handling needs both payment details and a payment type. Without
                    // them, the balance and the Google Pay flag are left untouched.
                    if (completedOrder.getOrder().getPaymentDetails() != null && completedOrder.getOrder().getPaymentDetails().getPaymentType() != null) {
                        // Only a ZCARD payment with a positive method id changes a cached balance.
                        if (completedOrder.getOrder().getPaymentDetails().getPaymentMethodId() != null && completedOrder.getOrder().getPaymentDetails().getPaymentMethodId() > 0 && completedOrder.getOrder().getPaymentDetails().getPaymentType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD.name())) {
                            long paymentMethodId = completedOrder.getOrder().getPaymentDetails().getPaymentMethodId();
                            PaymentMethod paymentMethod = PreferenceObjectWriter.getPaymentMethodById(getApplicationContext(), paymentMethodId);
                            if (paymentMethod != null) {
                                // The order total is subtracted from the cached balance; for
                                // example, a balance of 25.00 and a total of 7.50 leave 17.50. A
                                // card that is not in the cache is skipped.
                                paymentMethod.setBalance(paymentMethod.getBalance().subtract(completedOrder.getOrder().getOrderTotal()));
                                PreferenceObjectWriter.updatePaymentMethod(getApplicationContext(), paymentMethod);
                            }
                        }
                        // Stores true only when the Order's payment type is GOOGLE_PAY, and false
                        // for any other type that reaches this branch.
                        PreferenceObjectWriter.putGooglePayUsedLast(getApplicationContext(), order.getPaymentType().equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY));
                    }
                    Analytics.sendPurchaseEvent(getApplicationContext(), order, Analytics.PURCHASE_ARGUMENT_VALUES.MPOS);
                    PreferenceObjectWriter.putCompletedJalsaTixOrder(getApplicationContext(), order);
                    // The session is deleted last, after the completed order is stored, so an
                    // exception in any earlier step leaves the session and its saved order in
                    // place.
                    PreferenceObjectWriter.deleteJalsaTixSession(getApplicationContext(), session, false);
                    return returnResultSuccess(null);
                } else {
                    return returnResultFailure(createFailureOutputDataBuilder("Error transferring complete order"));
                }
            } catch (JsonSyntaxException e) {
                // JSON parse errors are reported by their message text, while ApiExceptions below
                // are passed whole to the failure builder.
                return returnResultFailure(createFailureOutputDataBuilder(e.getMessage()));
            } catch (ApiException e) {
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        } else {
            // A null session fails the job without calling the server.
            return returnResultFailure(createFailureOutputDataBuilder("Error Complete Order Session was null"));
        }
    }

    @Override
    public String getAnalyticsName() {
        return "JalsaTixCompleteOrderWorker";
    }
}
