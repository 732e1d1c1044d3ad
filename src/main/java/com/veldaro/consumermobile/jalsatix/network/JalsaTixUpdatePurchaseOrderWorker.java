/*
 * Sends the pending purchase-order update saved for a session and stores the server's updated
 * order, as a WorkManager one-time job. Only the session id travels in input data. doWork reads
 * the UpdatePurchaseOrderObject stored for that session through PreferenceObjectWriter and sends
 * its UpdatePurchaseOrderMDTO with the auth token. It saves the reply as a JalsaTixPurchaseOrder,
 * the same kind of stored object JalsaTixCreatePurchaseOrderWorker writes.
 */
package com.veldaro.consumermobile.jalsatix.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.data.UpdatePurchaseOrderObject;
import com.veldaro.consumermobile.common.network.mbff.JalsaTixNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixPurchaseOrder;
import com.veldaro.mbff.dto.PurchaseOrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class JalsaTixUpdatePurchaseOrderWorker extends BaseWorker {
    private static final String EXTRA_SESSION = "com.veldaro.consumermobile.workers.JalsaTixUpdatePurchaseOrderWorker.EXTRA_SESSION";
    private static final String EXTRA_PURCHASE_ORDER = "com.veldaro.consumermobile.workers.JalsaTixUpdatePurchaseOrderWorker.EXTRA_PURCHASE_ORDER";

    public JalsaTixUpdatePurchaseOrderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static Data createInputData(String session) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_SESSION, session);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String session) {
        return new OneTimeWorkRequest.Builder(JalsaTixUpdatePurchaseOrderWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(session))
                .build();
    }

    /**
     * One fixed tag is shared by every request of this worker, whatever the session.
     */
    public static String getTag() {
        return "JalsaTixUpdatePurchaseOrder";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String token = getAuthTokenFromInputData();
        String session = getInputData().getString(EXTRA_SESSION);

        // Here a null session ends as failure, whereas the create worker treats it as success.
        if (session != null) {
            try {
                // The update body must be stored for this session before the job runs. Without it,
                // the job fails with a transfer error and makes no network call.
                UpdatePurchaseOrderObject updatePurchaseOrderObject = PreferenceObjectWriter.getSessionUpdatePurchaseOrder(getApplicationContext(), session);

                if (updatePurchaseOrderObject != null) {
                    PurchaseOrderMDTO purchaseOrderMDTO = JalsaTixNetworkManager.updatePurchaseOrder(getApplicationContext(), token, session, updatePurchaseOrderObject.getUpdatePurchaseOrderMDTO());
                    // The reply is wrapped with the session id and stored through the same call
                    // the create worker uses for its result.
                    JalsaTixPurchaseOrder jalsaTixPurchaseOrder = new JalsaTixPurchaseOrder(getApplicationContext(), session, purchaseOrderMDTO);
                    PreferenceObjectWriter.putJalsaTixPurchaseOrder(getApplicationContext(), jalsaTixPurchaseOrder);
                    return returnResultSuccess(null);
                } else {
                    return returnResultFailure(createFailureOutputDataBuilder("Error Transferring Purchase Order"));
                }
            } catch (JsonSyntaxException e) {
                // A JSON parse error is reported by its message text, while an ApiException is
                // passed whole to the failure builder.
                return returnResultFailure(createFailureOutputDataBuilder(e.getMessage()));
            } catch (ApiException e) {
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        } else {
            return returnResultFailure(createFailureOutputDataBuilder("Session Was Null"));
        }
    }

    @Override
    public String getAnalyticsName() {
        return "JalsaTixUpdatePurchaseOrderWorker";
    }
}
