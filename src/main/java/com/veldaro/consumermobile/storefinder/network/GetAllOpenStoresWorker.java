/*
 * WorkManager job that downloads every store with the auth token from its input data. It indexes
 * the stores by store number and merges them into saved store data through
 * PreferenceObjectWriter.updateStoreData. A missing token fails the job before any request. An
 * ApiException fails it with the exception in the output data, and it is logged unless its code is
 * 304.
 */
package com.veldaro.consumermobile.storefinder.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.StoreNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.StoreMDTO;
import com.veldaro.mbff.dto.StoreSearchMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.HashMap;
import java.util.List;

public class GetAllOpenStoresWorker extends BaseWorker {
    private static final String TAG = GetAllOpenStoresWorker.class.getSimpleName();

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
        return new OneTimeWorkRequest.Builder(GetAllOpenStoresWorker.class)
                .addTag(TAG)
                .build();
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    public GetAllOpenStoresWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String authToken = getAuthTokenFromInputData();
        // Without a token no request is made and the job fails at once.
        if (authToken != null) {
            try {
                // Store Data
                List<StoreMDTO> stores = StoreNetworkManager.getAllStores(this.getApplicationContext(), authToken);
                // Keys are the store number as a string; if two stores share a number, the later
                // one in the list replaces the earlier.
                HashMap<String, StoreMDTO> storeMap = new HashMap<>();
                for (StoreMDTO store : stores) {
                    storeMap.put(String.valueOf(store.getStoreNumber()), store);
                }
                StoreSearchMDTO storeSearchResults = new StoreSearchMDTO();
                // The map is passed in a StoreSearchMDTO, the type updateStoreData takes; its
                // sorted store numbers are left unset.
                storeSearchResults.setStores(storeMap);
                PreferenceObjectWriter.updateStoreData(this.getApplicationContext(), storeSearchResults);
                return returnResultSuccess(null);
            }
            catch (ApiException ae) {
                // 304 (not modified) is not logged
                if (ae.getCode() != 304) {
                    Loggable.logException(TAG, ae);
                }
                // A 304 still ends as a failure; it only skips the log.
                return returnResultFailure(createFailureOutputDataBuilder(ae));
            }
        }
        else {
            return returnResultFailure(createFailureOutputDataBuilder("Get Stores: missing Required fields, Auth Token, UserId were missing"));
        }
    }
}
