/*
 * Sends an order update for a pump session and stores the result on the stored pump session.
 * doWork builds an UpdatePumpAndPayOrderMDTO from the SubmitOrderMDTO saved for the session id,
 * plus the device id from preferences. It calls updatePumpOrderWithAIUs, then adds the returned
 * order and two flags to the session before writing it back. A stored pump session is required.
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
import com.veldaro.mbff.dto.SubmitOrderMDTO;
import com.veldaro.mbff.dto.UpdatePumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.UpdatedPumpAndPayOrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class PumpAndPayUpdatePurchaseOrderWorker extends BaseWorker {

    /**
     * Key that createInputData writes and doWork reads for the session id.
     */
    private static final String EXTRA_SESSION_ID = "com.veldaro.consumermobile.workers.PumpAndPaySubmitOrderWorker.EXTRA_SESSION_ID";

    public PumpAndPayUpdatePurchaseOrderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    private static Data createInputData(String sessionId) {
        androidx.work.Data.Builder builder = new androidx.work.Data.Builder();
        builder.putString(EXTRA_SESSION_ID, sessionId);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String sessionId) {
        return new OneTimeWorkRequest.Builder(PumpAndPayUpdatePurchaseOrderWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(sessionId))
                .build();
    }

    public static String getTag() {
        // The tag is fixed, so it matches every update request.
        return "PumpAndPayUpdatePurchaseOrderWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        String userId = getAuthTokenFromInputData();
        String sessionId = getInputData().getString(EXTRA_SESSION_ID);

        PumpAndPaySession pumpSession = PreferenceObjectWriter.getPumpSession(getApplicationContext());

        if (pumpSession != null) {
            try {
                // Called before the order data is gathered and sent.
                GarsatiaUtil.Companion.trackFingerprint();

                // The update request reuses the purchase order, payment and store number from the
                // SubmitOrderMDTO saved for this session id.
                SubmitOrderMDTO submitOrderMDTO = PreferenceObjectWriter.getSubmitOrderMDTO(getApplicationContext(), sessionId);
                UpdatePumpAndPayOrderMDTO updatePumpAndPayOrderMDTO = new UpdatePumpAndPayOrderMDTO();
                updatePumpAndPayOrderMDTO.setPurchaseOrder(submitOrderMDTO.getPurchaseOrder());
                updatePumpAndPayOrderMDTO.setPayment(submitOrderMDTO.getPayment());
                // The device id comes from preferences, not from the saved order.
                updatePumpAndPayOrderMDTO.setDeviceId(PreferenceObjectWriter.getDeviceID(getApplicationContext()));
                updatePumpAndPayOrderMDTO.setStoreNumber(submitOrderMDTO.getStoreNumber());

                UpdatedPumpAndPayOrderMDTO updatedPumpAndPayOrderMDTO = PumpAndPayNetworkManager.updatePumpOrderWithAIUs(getApplicationContext(), userId, sessionId, updatePumpAndPayOrderMDTO);

                // Both flags default to false. The server's Boolean values are unboxed only when
                // non-null, so a missing field counts as false.
                boolean aiuResult = false;
                boolean aiuTimeout = false;

                if (updatedPumpAndPayOrderMDTO.getAiuOrderFailed() != null) {
                    aiuResult = updatedPumpAndPayOrderMDTO.getAiuOrderFailed();
                }

                if (updatedPumpAndPayOrderMDTO.getAiuOrderTimeout() != null) {
                    aiuTimeout = updatedPumpAndPayOrderMDTO.getAiuOrderTimeout();
                }

                // The session is changed in memory here and persisted on the next line.
                pumpSession.addAIUData(new Order(updatedPumpAndPayOrderMDTO.getOrder()), aiuResult, aiuTimeout);
                PreferenceObjectWriter.putPumpSession(getApplicationContext(), pumpSession);
                // Success carries no output data; callers read the result from the stored session.
                return returnResultSuccess((Data) null);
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
        return "PumpAndPayUpdatePurchaseOrderWorker";
    }
}
