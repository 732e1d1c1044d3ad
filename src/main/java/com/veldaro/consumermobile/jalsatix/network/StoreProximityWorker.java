/*
 * Looks up stores near a location and reports one store's number as work output. getWorkRequest
 * packs latitude and longitude into the input, or nothing when the location is null. doWork reads
 * them with a -1.0 default and calls StoreNetworkManager.getStoreProximity. When stores come back,
 * it saves the search result through PreferenceObjectWriter.updateStoreData and returns the first
 * store's number under EXTRA_STORE_NUMBER.
 */
package com.veldaro.consumermobile.jalsatix.network;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.StoreNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.StoreSearchMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class StoreProximityWorker extends BaseWorker {
    private static final String EXTRA_LOCATION_LATITUDE = "com.veldaro.consumermobile.jalsatix.network.StoreProximityWorker.EXTRA_LOCATION_LATITUDE";
    private static final String EXTRA_LOCATION_LONGTITUDE = "com.veldaro.consumermobile.jalsatix.network.StoreProximityWorker.EXTRA_LOCATION_LONGTITUDE";
    /**
     * A public output key, so callers can read the result; a value of -1 means the search returned
     * no stores.
     */
    public static final String EXTRA_STORE_NUMBER = "com.veldaro.consumermobile.jalsatix.network.StoreProximityWorker.EXTRA_STORE_NUMBER";

    @Override
    public String getAnalyticsName() {
        return null;
    }

    public StoreProximityWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * A null location leaves the data empty, so doWork reads the -1.0 defaults and fails.
     */
    private static Data createInputData(@Nullable Location location) {
        Data.Builder builder = new Data.Builder();
        if(location != null) {
            builder.putDouble(EXTRA_LOCATION_LATITUDE, location.getLatitude())
                    .putDouble(EXTRA_LOCATION_LONGTITUDE, location.getLongitude()).build();
        }
        return builder.build();
    }

    public static String getTag() {
        return "StoreProximityWorker";
    }

    public static OneTimeWorkRequest getWorkRequest(@Nullable Location location) {
        return new OneTimeWorkRequest.Builder(StoreProximityWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(location))
                .build();
    }

    @NonNull
    @Override
    public Result doWork() {
        String auth = getAuthTokenFromInputData();
        double lat = getInputData().getDouble(EXTRA_LOCATION_LATITUDE, -1.0);
        double lon = getInputData().getDouble(EXTRA_LOCATION_LONGTITUDE, -1.0);

        // If either coordinate is absent, the work fails before any network call.
        if(lat==-1.0 || lon==-1.0){
            return returnResultFailure(createFailureOutputDataBuilder("Invalid Arguments"));
        }
        try {
            StoreSearchMDTO storeDTO = StoreNetworkManager.getStoreProximity(getApplicationContext(), auth, lat, lon);
            // The number stays -1 when the reply is null or its store map is empty, and the work
            // still succeeds.
            int storeNumber = -1;
            if (storeDTO != null && storeDTO.getStores() != null && storeDTO.getStores().size() > 0) {
                // This takes the store under the first key of the map's key set, so which store is
                // chosen follows the map's iteration order. Store data is saved only when at least
                // one store came back.
                storeNumber = storeDTO.getStores().get(storeDTO.getStores().keySet().toArray()[0]).getStoreNumber();
                PreferenceObjectWriter.updateStoreData(getApplicationContext(), storeDTO);
            }
            return returnResultSuccess(new Data.Builder()
                    .putInt(EXTRA_STORE_NUMBER, storeNumber)
                    .build());

        } catch (ApiException e) {
            // API errors end the work as a failure carrying the exception details, with no store
            // number in the output.
            return returnResultFailure(createFailureOutputDataBuilder(e));
        }
    }
}
