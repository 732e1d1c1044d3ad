/*
 * WorkManager job that fetches fuel prices using the auth token in its input data and saves them
 * through PreferenceObjectWriter. On success it saves the price list and then the DTO's
 * last-synced time. On an ApiException it logs the error and saves a price list built with no DTO
 * and a true flag instead. It then reports failure with the exception in the output data.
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
import com.veldaro.consumermobile.model.fuel.FuelPricesList;
import com.veldaro.mbff.dto.FuelPricesMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class GetAllOpenStoresFuelPricesWorker extends BaseWorker {
    private static final String TAG = GetAllOpenStoresFuelPricesWorker.class.getSimpleName();

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
        // The request carries no input data of its own and is tagged with TAG, which getTag
        // exposes so callers can observe or cancel it.
        return new OneTimeWorkRequest.Builder(GetAllOpenStoresFuelPricesWorker.class)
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

    public GetAllOpenStoresFuelPricesWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // Store Data
            final FuelPricesMDTO fuelPricesMDTO = StoreNetworkManager.getStoreFuelPrices(this.getApplicationContext(), getAuthTokenFromInputData());
            FuelPricesList fuelPrices = new FuelPricesList(fuelPricesMDTO, false);
            PreferenceObjectWriter.putFuelPrices(this.getApplicationContext(), fuelPrices);
            // The sync time is written only on success, so a failed run never changes it.
            PreferenceObjectWriter.putFuelSyncTime(this.getApplicationContext(), fuelPricesMDTO.getLastSynced());
            return returnResultSuccess(null);
        }
        catch (ApiException ae) {
            Loggable.logException(TAG, ae);
            // Only ApiException is caught; any other exception leaves doWork without saving
            // anything.
            FuelPricesList fuelPrices = new FuelPricesList(null, true);
            PreferenceObjectWriter.putFuelPrices(this.getApplicationContext(), fuelPrices);
            return returnResultFailure(createFailureOutputDataBuilder(ae));
        }
    }
}
