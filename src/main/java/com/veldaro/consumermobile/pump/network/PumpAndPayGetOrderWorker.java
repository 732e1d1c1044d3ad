/*
 * Fetches the current state of a pump order for a session and merges it into the stored order list
 * and the stored pump session. After the network call, doWork reads both from
 * PreferenceObjectWriter. It swaps any stored order with the same session id for a new
 * PumpAndPayOrder, updates the session's access-code flag from the order state, and writes both
 * back. Both the auth token and the session id must be present in the input; otherwise the work
 * fails without a network call.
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
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.order.PumpAndPayOrder;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.mbff.dto.PumpAndPayOrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

public class PumpAndPayGetOrderWorker extends BaseWorker {

    /**
     * Also used as the work tag, so all get-order requests share one tag.
     */
    private static final String TAG = PumpAndPayGetOrderWorker.class.getSimpleName();
    private static final String EXTRA_SESSION_ID = "com.veldaro.consumermobile.pump.network.PumpAndPayGetOrderWorker.EXTRA_SESSION_ID";

    public PumpAndPayGetOrderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static Data createInputData(String sessionId){
        androidx.work.Data.Builder builder = new androidx.work.Data.Builder();
        builder.putString(EXTRA_SESSION_ID, sessionId);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String sessionId) {
        return new OneTimeWorkRequest.Builder(PumpAndPayGetOrderWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(sessionId))
                .build();
    }

    public static String getTag() {
        return TAG;
    }

    @NonNull
    @Override
    public Result doWork() {

        String authToken = getAuthTokenFromInputData();
        String sessionId = getInputData().getString(EXTRA_SESSION_ID);

        if (authToken != null && sessionId != null) {
            try {
                // The network call comes first. If it throws ApiException, the stored list and
                // session are left untouched.
                PumpAndPayOrderMDTO pumpAndPayOrderMDTO = PumpAndPayNetworkManager.getPumpOrder(getApplicationContext(), authToken, sessionId);

                List<PumpAndPayOrder> pumpAndPayOrders = PreferenceObjectWriter.getPumpAndPayOrders(getApplicationContext());
                PumpAndPaySession pumpSession = PreferenceObjectWriter.getPumpSession(getApplicationContext());

                if (pumpAndPayOrders != null) {
                    // Matching uses the session id returned by the server, not the input
                    // sessionId. Only the first matching entry is removed, and break stops the
                    // loop right after removal, so any later duplicates stay.
                    for (int i = 0; i < pumpAndPayOrders.size(); i++) {
                        PumpAndPayOrder pumpAndPayOrder = pumpAndPayOrders.get(i);
                        if (pumpAndPayOrder.getSessionId().equals(pumpAndPayOrderMDTO.getSessionId())) {
                            pumpAndPayOrders.remove(pumpAndPayOrder);
                            break;
                        }
                    }
                } else {
                    // With no stored list yet, the work starts from an empty one, so the fetched
                    // order becomes its only entry.
                    pumpAndPayOrders = new ArrayList<>();
                }

                // The session is updated only when the stored one belongs to this order's session.
                if (pumpSession != null && pumpSession.getSessionId().equals(pumpAndPayOrderMDTO.getSessionId())) {
                    // The access code counts as entered for every state except "AUTHORIZING_PUMP"
                    // and "RESERVING_PUMP". For example, "RESERVING_PUMP" gives false, and any
                    // other state gives true.
                    pumpSession.setAccessCodeEntered(
                            !pumpAndPayOrderMDTO.getPumpOrder().getOrderState().equals("AUTHORIZING_PUMP")
                            && !pumpAndPayOrderMDTO.getPumpOrder().getOrderState().equals("RESERVING_PUMP"));
                    // The session is saved on its own here; the order list is written separately
                    // below.
                    pumpSession.saveSession(getApplicationContext());
                }

                // The refreshed order is appended, so a replaced entry moves to the end of the
                // list.
                pumpAndPayOrders.add(new PumpAndPayOrder(pumpAndPayOrderMDTO));
                PreferenceObjectWriter.putPumpAndPayOrders(getApplicationContext(), pumpAndPayOrders);

                return returnResultSuccess(null);
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        } else {
            // Reached when either the auth token or the session id is null.
            return returnResultFailure(createFailureOutputDataBuilder("Start Session: missing Required fields, Auth Token, UserId, storeNumber data were missing"));
        }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
