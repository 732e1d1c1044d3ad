/*
 * WorkManager job that fetches the store search filters using the auth token from its input data.
 * It wraps each DTO in a StoreFilter and saves the list through PreferenceObjectWriter. A missing
 * token fails the job without a request. An ApiException is logged and returned as a failure, and
 * nothing is saved.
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
import com.veldaro.consumermobile.storefinder.data.StoreFilter;
import com.veldaro.mbff.dto.StoreFilterMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

public class GetStoreFiltersWorkers extends BaseWorker {
    private static final String TAG = GetStoreFiltersWorkers.class.getSimpleName();

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
        return new OneTimeWorkRequest.Builder(GetStoreFiltersWorkers.class)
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

    public GetStoreFiltersWorkers(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String authToken = getAuthTokenFromInputData();
        if (authToken != null) {
            try {
                // Store Data
                List<StoreFilterMDTO> storeFilterList = StoreNetworkManager.getStoreSearchFilters(this.getApplicationContext(), authToken);
                ArrayList<StoreFilter> storeFilters = new ArrayList<>();
                // Each DTO is wrapped in server order; an empty response saves an empty list.
                for (StoreFilterMDTO filter: storeFilterList) {
                    storeFilters.add(new StoreFilter(filter));
                }
                PreferenceObjectWriter.putStoreFilterList(this.getApplicationContext(), storeFilters);
                return returnResultSuccess(null);
            }
            catch (ApiException ae) {
                Loggable.logException(TAG, ae);
                return returnResultFailure(createFailureOutputDataBuilder(ae));
            }
        }
        else {
            // The job fails without a network call when no token was supplied.
            return returnResultFailure(createFailureOutputDataBuilder("Store Filter List missing auth token"));
        }
    }
}
