/*
 * Creates a purchase order on the server for a pump session as background work and stores the
 * result locally. The request DTO is serialized to JSON by GsonSingleton in createInputData and
 * carried in the work input with the session id. doWork parses it back, calls
 * PumpAndPayNetworkManager.createPurchaseOrder, wraps the reply in a PumpPurchaseOrder and saves
 * it through PreferenceObjectWriter. Success returns no output data, so readers get the order from
 * preferences.
 */
package com.veldaro.consumermobile.pump.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.PumpAndPayNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.data.PumpPurchaseOrder;
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.PurchaseOrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class PumpAndPayCreatePurchaseOrderWorker extends BaseWorker {

    private static final String EXTRA_SESSION_ID = "com.veldaro.consumermobile.workers.PumpAndPayCreatePurchaseOrderWorker.EXTRA_SESSION_ID";
    private static final String EXTRA_PURCHASE_ORDER = "com.veldaro.consumermobile.workers.PumpAndPayCreatePurchaseOrderWorker.EXTRA_PURCHASE_ORDER";

    public PumpAndPayCreatePurchaseOrderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    private static Data createInputData(String sessionId, CreatePurchaseOrderMDTO createPurchaseOrderMDTO){
        androidx.work.Data.Builder builder = new androidx.work.Data.Builder();
        builder.putString(EXTRA_SESSION_ID, sessionId);
        // WorkManager Data holds only primitives, strings and their arrays, so the DTO travels as
        // JSON. It must be read back with the same GsonSingleton.
        builder.putString(EXTRA_PURCHASE_ORDER, GsonSingleton.toJson(createPurchaseOrderMDTO));
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String sessionId, CreatePurchaseOrderMDTO createPurchaseOrderMDTO) {
        return new OneTimeWorkRequest.Builder(PumpAndPayCreatePurchaseOrderWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(sessionId, createPurchaseOrderMDTO))
                .build();
    }

    public static String getTag() {
        // The tag is fixed, so a lookup by this tag matches every create-order request, not just
        // one.
        return "PumpCreatePO";
    }

    @NonNull
    @Override
    public Result doWork() {

        // The value from getAuthTokenFromInputData is the one passed as the user id argument to
        // createPurchaseOrder.
        String userId = getAuthTokenFromInputData();
        String sessionId = getInputData().getString(EXTRA_SESSION_ID);
        String createPurchaseOrderString = getInputData().getString(EXTRA_PURCHASE_ORDER);

        try {
            // Only ApiException is caught, so an exception thrown while parsing or building the
            // order is not turned into a failure result here.
            CreatePurchaseOrderMDTO createPurchaseOrderMDTO = GsonSingleton.fromJson(createPurchaseOrderString, CreatePurchaseOrderMDTO.class);
            PurchaseOrderMDTO purchaseOrderMDTO = PumpAndPayNetworkManager.createPurchaseOrder(getApplicationContext(), userId, sessionId, createPurchaseOrderMDTO);
            PumpPurchaseOrder pumpPurchaseOrder = new PumpPurchaseOrder(getApplicationContext(), sessionId, purchaseOrderMDTO);
            // The order is persisted before success is reported, so anything observing success can
            // read it from preferences.
            PreferenceObjectWriter.putPumpPurchaseOrder(getApplicationContext(), pumpPurchaseOrder);
            return returnResultSuccess(null);
        } catch (ApiException e) {
            Loggable.logException(TAG, e);
            // The failure output is built from the exception and also logged.
            return returnResultFailure(createFailureOutputDataBuilder(e));
        }
    }

    @Override
    public String getAnalyticsName() {
        return "PumpAndPayCreatePurchaseOrderWorker";
    }
}
