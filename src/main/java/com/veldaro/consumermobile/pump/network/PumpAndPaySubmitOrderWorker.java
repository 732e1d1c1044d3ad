/*
 * Submits the stored order for a pump session and records the activation details on the stored
 * session. doWork loads the SubmitOrderMDTO saved for the session id, sends it through
 * PumpAndPayNetworkManager.submitOrder, and records whether the chosen payment used a mobile
 * payment. It then adds the completed order, notification queue URL and access code to the pump
 * session and writes the session back. A stored pump session is required.
 */
package com.veldaro.consumermobile.pump.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.PumpAndPayNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.GarsatiaUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.mbff.dto.CompletedPumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.OrderPaymentMDTO;
import com.veldaro.mbff.dto.SubmitOrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class PumpAndPaySubmitOrderWorker extends BaseWorker {

    private static final String EXTRA_SESSION_ID = "com.veldaro.consumermobile.workers.PumpAndPaySubmitOrderWorker.EXTRA_SESSION_ID";

    public PumpAndPaySubmitOrderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    private static Data createInputData(String sessionId) {
        androidx.work.Data.Builder builder = new androidx.work.Data.Builder();
        builder.putString(EXTRA_SESSION_ID, sessionId);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String sessionId) {
        return new OneTimeWorkRequest.Builder(PumpAndPaySubmitOrderWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(sessionId))
                .build();
    }

    public static String getTag() {
        // The tag is fixed, so it matches every submit request.
        return "PumpSubmitOrder";
    }

    @NonNull
    @Override
    public Result doWork() {

        String userId = getAuthTokenFromInputData();
        String sessionId = getInputData().getString(EXTRA_SESSION_ID);

        // The stored session is used as is; it is not checked against the input sessionId.
        PumpAndPaySession pumpSession = PreferenceObjectWriter.getPumpSession(getApplicationContext());

        if (pumpSession != null) {
            try {
                GarsatiaUtil.Companion.trackFingerprint();
                // Loaded per session id from preferences. It may be null; the null checks below
                // cover that case.
                SubmitOrderMDTO submitOrderMDTO = PreferenceObjectWriter.getSubmitOrderMDTO(getApplicationContext(), sessionId);
                CompletedPumpAndPayOrderMDTO completedPumpAndPayOrderMDTO = PumpAndPayNetworkManager.submitOrder(getApplicationContext(), userId, sessionId, submitOrderMDTO);

                // Payment selection: the single payment wins, otherwise the first combined payment
                // is used. For example, a null payment with combined payments [a, b] selects a. If
                // neither is present, the flag below is not written and its previous value stays.
                OrderPaymentMDTO paymentMDTO = null;
                if (submitOrderMDTO != null && submitOrderMDTO.getPayment() != null) {
                    paymentMDTO = submitOrderMDTO.getPayment();
                } else if (submitOrderMDTO != null && submitOrderMDTO.getCombinedOrderPayments() != null && !submitOrderMDTO.getCombinedOrderPayments().isEmpty()) {
                    paymentMDTO = submitOrderMDTO.getCombinedOrderPayments().get(0);
                }

                if (paymentMDTO != null) {
                    // Stores true when the chosen payment has a mobile payment part, and false
                    // otherwise.
                    PreferenceObjectWriter.putGooglePayUsedLast(getApplicationContext(), paymentMDTO.getMobilePayment() != null);

                }

                // The session is changed only in memory here; the next line persists it, and
                // without that write the activation data would be lost.
                pumpSession.addActivationData(new Order(completedPumpAndPayOrderMDTO.getOrder()), completedPumpAndPayOrderMDTO.getNotificationQueueUrl(), completedPumpAndPayOrderMDTO.getAccessCode());
                PreferenceObjectWriter.putPumpSession(getApplicationContext(), pumpSession);
                return returnResultSuccess(null);
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        } else {
            // Without a stored pump session, the work fails before any network call.
            return returnResultFailure(createFailureOutputDataBuilder("Pump Session was null"));
        }
    }

    @Override
    public String getAnalyticsName() {
        return "PumpAndPaySubmitOrderWorker";
    }
}
