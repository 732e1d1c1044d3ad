/*
 * Background job that deletes one saved payment method on the server and then drops it from the
 * locally stored payment lists. Callers build the request with getOneTimeWorkRequest, which tags
 * it and packs the pay id through createInputData. doWork later reads that id together with the
 * user id and PIN token from BaseWorker's input helpers. The local copy is touched only after the
 * server call returns without ApiException, so a failed delete leaves stored data as it was.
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
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.invoker.ApiException;

public class PaymentMethodRemoveWorker extends BaseWorker {
    private final String TAG = PaymentMethodRemoveWorker.class.getSimpleName();
    /**
     * Input key under which createInputData stores the pay id and doWork reads it back; both must
     * use this same constant.
     */
    private static final String EXTRA_PAY_ID = "com.veldaro.consumermobile.workers.RemovePaymentMethodWorker.EXTRA_PAY_ID";

    public PaymentMethodRemoveWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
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

        return new OneTimeWorkRequest.Builder(PaymentMethodRemoveWorker.class)
                .addTag(getTag())
                .setInputData(PaymentMethodRemoveWorker.createInputData(payId))
                .build();
    }

    /**
     * Fixed tag added to each request, which lets WorkManager queries find these jobs by tag.
     */
    public static String getTag() {
        return "RemovePaymentMethodWorker";
    }


    @NonNull
    @Override
    public Result doWork() {

        //get data from worker
        int userId = getUserIdFromInputData();
        String pinToken = getPinAuthTokenFromInputData();
        // -1 is the fallback when no pay id was put in the input, and it doubles as the missing
        // marker checked below.
        long payId = getInputData().getLong(EXTRA_PAY_ID, -1);

        //Validate required fields
        if (userId == -1 || pinToken == null || payId == -1) {
            // Fails before any network call when the user id is -1, the PIN token is null or the
            // pay id is absent.
            return returnResultFailure(createFailureOutputDataBuilder("Remove PaymentMethod: missing Required fields, Auth Token and/or PayId were missing"));
        }

        //Perform operation
        try {

            // The server delete runs first. The stored copy is looked up afterwards only to learn
            // its kind, because z cards and credit cards are removed through different writers.
            PaymentNetworkManager.removePaymentMethod(getApplicationContext(), getAuthTokenFromInputData(), pinToken, payId);

            // Remove object from shared prefs
            PaymentMethod removedMethod = PreferenceObjectWriter.getPaymentMethodById(getApplicationContext(), payId);
            // A pay id unknown locally still ends in success. Only stored z cards and credit cards
            // are removed here, and stored methods of other kinds are left in place.
            if (removedMethod != null) {
                if (removedMethod.isZCard()) {
                    PreferenceObjectWriter.removeZCard(getApplicationContext(), payId);
                } else if (removedMethod.isCreditCard()) {
                    PreferenceObjectWriter.removeCreditCard(getApplicationContext(), payId);
                }
            }
            //return success no output needed;
            return returnResultSuccess(null);

        } catch (ApiException e) {
            // ApiException from the server call is logged and turned into failure output; local
            // data is untouched because the removal steps come after the call.
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e));


        }

    }

}
