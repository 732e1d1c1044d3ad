/*
 * WorkManager job that runs a paged store search for a location and keeps only the results whose
 * store numbers were passed in. It keeps the server's ranking order. When fewer than ten stores
 * match, it also fetches their store details and merges them into saved store data. Then it saves
 * the filtered numbers as StoreSearchResults. createInputData packs the location and numbers for
 * doWork to read. Both a user id other than -1 and an auth token are required before any request
 * is made.
 */
package com.veldaro.consumermobile.storefinder.network;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.StoreNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.storefinder.data.StoreSearchResults;
import com.veldaro.mbff.dto.StoreSearchMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class SearchStoresWorker extends BaseWorker {
    private static final String TAG = SearchStoresWorker.class.getSimpleName();

    private static final String EXTRA_LOCATION = "com.veldaro.consumermobile.storefinder.network.SearchStoresWorker.EXTRA_LOCATION";
    private static final String EXTRA_STORE_NUMBERS = "com.veldaro.consumermobile.storefinder.network.SearchStoresWorker.EXTRA_STORE_NUMBERS";

    /**
     * Size of each search page; a page that comes back exactly this full is taken as a sign that
     * more pages may follow.
     */
    private static final int MAX_PAGE_SIZE = 100;

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String location, List<Integer> storeNumbers) {
        return new OneTimeWorkRequest.Builder(SearchStoresWorker.class)
                .setInputData(createInputData(location, storeNumbers))
                .addTag(TAG)
                .build();
    }

    private static Data createInputData(String location, List<Integer> storeNumbers) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_LOCATION, location);
        // Data holds primitive arrays but not lists of Integer, so the numbers are flattened to an
        // int[]; a null storeNumbers list throws here.
        builder.putIntArray(EXTRA_STORE_NUMBERS, storeNumbers.stream()
                .mapToInt(Integer::intValue)
                .toArray());
        return builder.build();
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    public SearchStoresWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

    }

    @NonNull
    @Override
    public Result doWork() {
        // A value of -1 is treated below as a missing user id.
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        String location = getInputData().getString(EXTRA_LOCATION);
        int[] arrayStoreIds = getInputData().getIntArray(EXTRA_STORE_NUMBERS);
        List<Integer> storeNumbers;
        // API 34 and above use Stream.toList, which gives an unmodifiable list; older versions
        // collect into a list. Either list is only read through contains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            storeNumbers = Arrays.stream(arrayStoreIds).boxed().toList();
        } else {
            storeNumbers = Arrays.stream( arrayStoreIds ).boxed().collect( Collectors.toList() );
        }

        if (userId != -1 && authToken != null) {
            try {
                // Store Data
                StoreSearchMDTO finalResults = new StoreSearchMDTO();
                // First Page check
                int nextPageToCheck = 1;
                // Pages are numbered from 0, so page 0 is fetched here and nextPageToCheck starts
                // at 1.
                StoreSearchMDTO primaryResults = StoreNetworkManager.searchForStores(this.getApplicationContext(), authToken, 0, MAX_PAGE_SIZE, location);
                int totalResultCount = primaryResults != null ? primaryResults.getSortedStoreNumbers().size() : 0;
                // If the results break the size limit
                while (totalResultCount == MAX_PAGE_SIZE && nextPageToCheck <= 2) {
                    for (Integer storeNumber : primaryResults.getSortedStoreNumbers()) {
                        if (storeNumbers.contains(storeNumber)) {
                            finalResults.addSortedStoreNumbersItem(storeNumber);
                        }
                    }
                    primaryResults = StoreNetworkManager.searchForStores(this.getApplicationContext(), authToken, nextPageToCheck, MAX_PAGE_SIZE, location);
                    nextPageToCheck++;
                    totalResultCount = primaryResults != null ? primaryResults.getSortedStoreNumbers().size() : 0;
                }
                // Need to Do a Final Set of the Primary
                if (primaryResults != null) {
                    // The loop filters a page only before fetching the next, so the last page
                    // fetched is filtered here; a null page adds nothing.
                    for (Integer storeNumber : primaryResults.getSortedStoreNumbers()) {
                        if (storeNumbers.contains(storeNumber)) {
                            finalResults.addSortedStoreNumbersItem(storeNumber);
                        }
                    }
                }
                // Find findResultCount and set the sub stores based on this final number
                int findResultCount = 0;
                // Details are fetched only for small result sets. With 7 matches, all 7 go to
                // getStoreInfo; with 10 or more, findResultCount stays 0 and no details are
                // fetched; with none, the call is skipped.
                if (finalResults.getSortedStoreNumbers() != null && finalResults.getSortedStoreNumbers().size() < 10) {
                    findResultCount = finalResults.getSortedStoreNumbers().size();
                }
                if (findResultCount > 0) {
                    List<Integer> searchResultCheck = finalResults.getSortedStoreNumbers().subList(0, findResultCount);
                    StoreSearchMDTO storeInfoResult = StoreNetworkManager.getStoreInfo(this.getApplicationContext(), authToken, searchResultCheck);
                    PreferenceObjectWriter.updateStoreData(this.getApplicationContext(), storeInfoResult);
                }
                // The full filtered list is saved whatever its size, so with 10 or more matches
                // the ids are saved without fresh store details.
                StoreSearchResults storeSearchResults = new StoreSearchResults(finalResults.getSortedStoreNumbers());
                PreferenceObjectWriter.putStoreSearchResults(this.getApplicationContext(), storeSearchResults);
                return returnResultSuccess(null);
            }
            catch (ApiException ae) {
                Loggable.logException(TAG, ae);
                return returnResultFailure(createFailureOutputDataBuilder(ae));
            }
        }
        else {
            // Fails without any request when the user id is -1 or the token is null.
            return returnResultFailure(createFailureOutputDataBuilder("Get Stores: missing Required fields, Auth Token, UserId were missing"));
        }
    }
}
