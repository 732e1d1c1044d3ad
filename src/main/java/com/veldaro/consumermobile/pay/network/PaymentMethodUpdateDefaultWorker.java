/*
 * Background job that marks one saved payment method as the default, first on the server and then
 * in locally stored data. getOneTimeWorkRequest tags the request and stores the pay id through
 * createInputData. doWork reads that id along with the user id, PIN token and auth token from the
 * input. The local default changes only if the server call completes without ApiException.
 */
package com.veldaro.consumermobile.pay.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.invoker.ApiException;

public class PaymentMethodUpdateDefaultWorker extends BaseWorker {
    private final String TAG = PaymentMethodUpdateDefaultWorker.class.getSimpleName();
    /**
     * Key shared by createInputData and doWork for the pay id; writer and reader must agree on it.
     */
    private static final String EXTRA_PAY_ID = "com.veldaro.consumermobile.workers.UpdateDefaultPaymentMethodWorker.EXTRA_PAY_ID";

    public PaymentMethodUpdateDefaultWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Nullable
    @Override
    public String getAnalyticsName() {
        return null;
    }

    public static Data createInputData(long payId) {
        Data.Builder builder = new Data.Builder();
        builder.putLong(EXTRA_PAY_ID, payId);

        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, long payId) {

        return new OneTimeWorkRequest.Builder(PaymentMethodUpdateDefaultWorker.class)
                .addTag(getTag())
                .setInputData(PaymentMethodUpdateDefaultWorker.createInputData(payId))
                .build();
    }

    public static String getTag() {
        return "DefaultPaymentMethodWorker";
    }


    @NonNull
    @Override
    public Result doWork() {

        //get data from worker
        int userId = getUserIdFromInputData();
        String pinAuth = getPinAuthTokenFromInputData();
        String authToken = getAuthTokenFromInputData();
        // A missing pay id reads back as -1, which the check below treats as absent.
        long payId = getInputData().getLong(EXTRA_PAY_ID, -1);

        //Validate required fields
        if (userId == -1 || pinAuth == null || payId == -1) {
            // The auth token is not part of this check; only the user id, PIN token and pay id
            // stop the job here.
            return returnResultFailure(createFailureOutputDataBuilder("Remove PaymentMethod: missing Required fields, Auth Token and/or PayId were missing"));
        }

        //Perform operation
        try {

            PaymentNetworkManager.updateDefaultPaymentMethod(getApplicationContext(), payId, pinAuth, authToken);
            // Runs only after the server accepted the change, so a thrown ApiException skips it
            // and the stored default stays as before.
            PreferenceObjectWriter.updateDefaultPaymentMethod(getApplicationContext(), payId);
            // Returns Result.success() directly, instead of going through BaseWorker's
            // returnResultSuccess helper that the other workers use.
            return Result.success();

        } catch (ApiException e) {
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e));


        }

    }

}
