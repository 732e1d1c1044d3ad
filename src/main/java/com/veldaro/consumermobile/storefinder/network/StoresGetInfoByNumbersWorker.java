/*
 * Fetches store information for one or more store numbers through
 * StoreNetworkManager.getStoreInfoWithFuel, as a WorkManager job, and passes the response to
 * PreferenceObjectWriter.updateStoreData. Callers build the job with getOneTimeWorkRequest, either
 * from an array or from one number, which is wrapped in a one-element array. The numbers travel in
 * the input data as an int array, and the request is tagged with the value from getTag. doWork
 * reads the numbers and an auth token from the input data, fails when either is absent or when the
 * API throws, and succeeds otherwise.
 */
package com.veldaro.consumermobile.storefinder.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.StoreNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.StoreSearchMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;

public class StoresGetInfoByNumbersWorker extends BaseWorker {
    /**
     * The writer and the reader both use this constant, so the value only has to be distinct
     * within this job's Data.
     */
    private static final String EXTRA_STORE_NUMBER = "com.veldaro.consumermobile.workers.GetOrderWorker.STORE_NUMBER";

    public StoresGetInfoByNumbersWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, int[] storeNumbers){
        return new OneTimeWorkRequest.Builder(StoresGetInfoByNumbersWorker.class)
                .setInputData(createInputData(storeNumbers))
                .addTag(getTag())
                .build();
    }
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, int storeNumber){
        // Convenience overload; for example, store 17 becomes {17}.
        return getOneTimeWorkRequest(context, new int[]{storeNumber});
    }

    private static Data createInputData(int[] storeNumbers) {
        Data.Builder builder = new Data.Builder();
        builder.putIntArray(EXTRA_STORE_NUMBER, storeNumbers);
        return builder.build();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String authToken = getAuthTokenFromInputData();
        // getIntArray returns null when the key is absent. An empty array passes this check and
        // sends an empty id list.
        int[] storeNumbers = getInputData().getIntArray(EXTRA_STORE_NUMBER);
        if (authToken == null || storeNumbers == null) {
            return returnResultFailure(
                    createFailureOutputDataBuilder("Get Open Store missing Required fields, " +
                            "Store Number" +
                            "Auth Token and/or UserId were missing")
            );
        }
        try {
            // Copies the primitive array into a boxed list for the network call, keeping the order
            // and any duplicates.
            ArrayList<Integer> ids = new ArrayList<>();
            for (int number : storeNumbers){
                ids.add(number);
            }

            StoreSearchMDTO storeData = StoreNetworkManager.getStoreInfoWithFuel(getApplicationContext(), authToken, ids);
            // Store data is written only after a successful fetch. An ApiException skips the write
            // and returns failure without logging.
            PreferenceObjectWriter.updateStoreData(getApplicationContext(),  storeData);
        } catch (ApiException e) {
            return returnResultFailure(createFailureOutputDataBuilder(e));
        }
        return returnResultSuccess(null);
    }

    /**
     * Callers use this tag to look up or observe the requests built by getOneTimeWorkRequest.
     */
    public static String getTag(){
        return "GetStoreInfoWorker";
    }
    @Override
    public String getAnalyticsName() {
        return null;
    }

}
