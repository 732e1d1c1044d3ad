/*
 * Runs a WorkManager background job that adds a store to the user's favorites on the server, or
 * removes it, and then saves the returned favorite list on the locally cached user. Callers build
 * the job with getOneTimeWorkRequest, which packs the store number and the add/remove flag into
 * the input data and tags the request. doWork reads those values back, along with an auth token
 * taken from the input data through a base-class helper. It fails when an input is missing or the
 * API call throws, and succeeds otherwise.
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
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.mbff.dto.StoreFavoritesMDTO;
import com.veldaro.mbff.dto.UserMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class StoreFavoriteWorker extends BaseWorker {
    private static final String TAG = "StoreFavoriteWorker";
    /**
     * The input-data keys are fully qualified so they stay distinct from any other keys in the
     * same Data object.
     */
    private static final String EXTRA_STORE_NUMBER = "com.veldaro.consumermobile.storefinder.network.StoreFavoriteWorker.EXTRA_STORE_NUMBER";
    private static final String EXTRA_ADD = "com.veldaro.consumermobile.storefinder.network.StoreFavoriteWorker.EXTRA_ADD";

    public StoreFavoriteWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Packs the two values that doWork reads back; if a key is absent there, the store number
     * defaults to -1 and the flag defaults to add.
     */
    private static Data createInputData(int storeNumber, boolean add) {
        Data.Builder builder = new Data.Builder();
        builder.putInt(EXTRA_STORE_NUMBER, storeNumber);
        builder.putBoolean(EXTRA_ADD, add);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, int storeNumber, boolean add) {
        // The TAG tag lets callers find or observe every favorite request by the value that getTag
        // returns.
        return new OneTimeWorkRequest.Builder(StoreFavoriteWorker.class)
                .setInputData(createInputData(storeNumber, add))
                .addTag(TAG)
                .build();
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    public static String getTag() {
        return TAG;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String authToken = getAuthTokenFromInputData();
        // -1 marks a missing store number, so a store number of -1 that was actually passed is
        // also rejected.
        int storeNumber = getInputData().getInt(EXTRA_STORE_NUMBER, -1);
        boolean add = getInputData().getBoolean(EXTRA_ADD, true);
        if (authToken == null || storeNumber == -1) {
            return returnResultFailure(
                    createFailureOutputDataBuilder("StoreFavoriteWorker: missing Required fields, Auth Token OR StoreId")
            );
        }
        try {
            // The flag picks the endpoint; for example, add=false with store 42 calls
            // removeStoreFavorite(..., 42).
            StoreFavoritesMDTO storeData = add ?
                    StoreNetworkManager.addStoreFavorite(getApplicationContext(), authToken, storeNumber) :
                    StoreNetworkManager.removeStoreFavorite(getApplicationContext(), authToken, storeNumber);
            User user = PreferenceObjectWriter.getUser(getApplicationContext());
            // With no cached user, an empty user is created so the new favorites are still saved.
            if (user == null) {
                user = new User(new UserMDTO());
            }
            // Replaces the whole favorite list with the server's IDs instead of editing the local
            // list, so the local copy matches the server.
            user.setStoreFavorites(storeData.getStoreIds());
            // update the user
            PreferenceObjectWriter.putUser(getApplicationContext(), user);
        } catch (ApiException e) {
            // The write to the cached user comes after the network call, so a thrown ApiException
            // leaves the cache as it was.
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e));
        }
        return returnResultSuccess(null);
    }
}
