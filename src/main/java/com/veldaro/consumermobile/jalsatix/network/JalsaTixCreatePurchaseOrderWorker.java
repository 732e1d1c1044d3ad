/*
 * Creates a purchase order on the server for a session and stores the result, as a WorkManager
 * one-time job. getOneTimeWorkRequest serializes the CreatePurchaseOrderMDTO to JSON with
 * GsonSingleton, since WorkManager input data holds only simple values. doWork parses it back,
 * applies the automatic-offers flag, and sends it with the auth token. It saves the reply as a
 * JalsaTixPurchaseOrder through PreferenceObjectWriter, which is the only thing the job produces.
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
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixPurchaseOrder;
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.PurchaseOrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class JalsaTixCreatePurchaseOrderWorker extends BaseWorker {
    private static final String EXTRA_SESSION = "com.veldaro.consumermobile.workers.JalsaTixCreatePurchaseOrderWorker.EXTRA_SESSION";
    private static final String EXTRA_PURCHASE_ORDER = "com.veldaro.consumermobile.workers.JalsaTixCreatePurchaseOrderWorker.EXTRA_PURCHASE_ORDER";
    /**
     * This flag travels as a separate boolean and is set on the parsed order in doWork, so it
     * overrides whatever value the serialized order held.
     */
    private static final String EXTRA_AUTOMATIC_OFFERS_ONLY = "com.veldaro.consumermobile.workers.JalsaTixCreatePurchaseOrderWorker.EXTRA_AUTOMATIC_OFFERS_ONLY";

    public JalsaTixCreatePurchaseOrderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static Data createInputData(String session, CreatePurchaseOrderMDTO purchaseOrder, boolean automaticOffersOnly) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_SESSION, session);
        builder.putString(EXTRA_PURCHASE_ORDER, GsonSingleton.toJson(purchaseOrder));
        builder.putBoolean(EXTRA_AUTOMATIC_OFFERS_ONLY, automaticOffersOnly);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String session, CreatePurchaseOrderMDTO purchaseOrder, boolean automaticOffersOnly) {
        return new OneTimeWorkRequest.Builder(JalsaTixCreatePurchaseOrderWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(session, purchaseOrder, automaticOffersOnly))
                .build();
    }

    /**
     * One fixed tag is shared by every request of this worker, whatever the session.
     */
    public static String getTag() {
        return "JalsaTixCreatePurchaseOrder";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String token = getAuthTokenFromInputData();
        String json = getInputData().getString(EXTRA_PURCHASE_ORDER);
        String session = getInputData().getString(EXTRA_SESSION);
        // The flag defaults to false when the key is missing.
        boolean automaticOffersOnly = getInputData().getBoolean(EXTRA_AUTOMATIC_OFFERS_ONLY, false);
        // A missing session or missing order JSON ends as success, with no network call and
        // nothing stored. Parse and API errors below end as failure.
        if (session != null) {
            if (json != null) {
                try {
                    CreatePurchaseOrderMDTO createPurchaseOrderMDTO = GsonSingleton.fromJson(json, CreatePurchaseOrderMDTO.class);
                    createPurchaseOrderMDTO.setAutomaticOffersOnly(automaticOffersOnly);
                    PurchaseOrderMDTO purchaseOrderMDTO = JalsaTixNetworkManager.createPurchaseOrder(getApplicationContext(), token, session, createPurchaseOrderMDTO);
                    // The reply is wrapped together with the session id, so the stored purchase
                    // order is tied to this session.
                    JalsaTixPurchaseOrder jalsaTixPurchaseOrder = new JalsaTixPurchaseOrder(getApplicationContext(), session, purchaseOrderMDTO);
                    PreferenceObjectWriter.putJalsaTixPurchaseOrder(getApplicationContext(), jalsaTixPurchaseOrder);
                    return returnResultSuccess(null);
                } catch (JsonSyntaxException e) {
                    // A JSON parse error is reported by its message text only.
                    return returnResultFailure(createFailureOutputDataBuilder(e.getMessage()));
                } catch (ApiException e) {
                    // An ApiException is passed whole to the failure builder, and nothing is
                    // stored.
                    return returnResultFailure(createFailureOutputDataBuilder(e));
                }
            } else {
                return returnResultSuccess(null);
            }
        } else {
            return returnResultSuccess(null);
        }
    }

    @Override
    public String getAnalyticsName() {
        return "JalsaTixCreatePurchaseOrderWorker";
    }
}
