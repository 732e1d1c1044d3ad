/*
 * Handles the outcome of the store search work. On success it reads stores, attributes and search
 * results from preferences, picks one store for the caller's SearchInterface, and appends a
 * StoreCell for each cached result to the fragment's cells. It reaches the fragment's private
 * state only through StoreListFragment's static accessors, and it posts adapter notices to the
 * RecyclerView. On failure it reports to the callback and shows an error dialog.
 */
package com.veldaro.consumermobile.storefinder.ui;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreAttributes;
import com.veldaro.consumermobile.storefinder.data.StoreSearchResults;
import com.veldaro.consumermobile.storefinder.ui.cell.EmptyStoreSearchCell;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StoreSearchObserver implements BaseActivity.UniqueWorkTagObserver {

    public final StoreListFragment fragment;
    /**
     * May be null; in that case no callback is made, but cells are still added.
     */
    public final StoreListFragment.SearchInterface searchInterface;

    public StoreSearchObserver(StoreListFragment fragment, StoreListFragment.SearchInterface searchInterface) {
        this.fragment = fragment;
        this.searchInterface = searchInterface;
    }

    @Override
    public void onWorkStarted() {

    }
    @Override
    public void onWorkSucceeded(WorkInfo info, Boolean shouldReauth) {
        StoreListFragment.getActivityForHide(fragment).hideProgressDialog();
        List<StoreCell> storeList = new ArrayList<>();
        HashMap<String, Store> storeHashMap = PreferenceObjectWriter.getStores(StoreListFragment.getActivityForStores(fragment));
        HashMap<String, StoreAttributes> storeAttributesHashMap = PreferenceObjectWriter.getStoreAttributes(StoreListFragment.getActivityForAttributes(fragment));
        StoreSearchResults results = PreferenceObjectWriter.getStoreSearchResults(StoreListFragment.getActivityForResults(fragment));
        // The callback gets the store for the first result id. A null map or a missing entry
        // passes null to searchReturned.
        if (searchInterface != null && results != null && results.getResultIds() != null && !results.getResultIds().isEmpty()) {
            Store result = storeHashMap == null ? null : storeHashMap.get(String.valueOf(results.getResultIds().get(0)));
            User user = StoreListFragment.getUserFor(fragment, StoreListFragment.getActivityForSort(fragment));
            // On page 0, a favorite first result is swapped for the first later non-favorite. For
            // example, ids [12 fav, 7 fav, 30] return store 30, and if every result is a favorite
            // the first is kept.
            if (StoreListFragment.getCurrentPage(fragment) == 0 && result != null && result.isStoreFavorite(user)) {
                for (int count = 1; count < results.getResultIds().size(); count++) {
                    // storeHashMap is non-null here because result was found in it.
                    Store nonFav = storeHashMap.get(String.valueOf(results.getResultIds().get(count)));
                    if (nonFav != null && !nonFav.isStoreFavorite(user)) {
                        result = nonFav;
                        break;
                    }
                }
            }
            searchInterface.searchReturned(result);
        } else if (searchInterface != null) {
            searchInterface.searchFailed();
        }
        // Cells follow result order; ids missing from the cached store map, or mapped to null, are
        // skipped.
        if (results != null && results.getResultIds() != null && !results.getResultIds().isEmpty()) {
            for (int storeID : results.getResultIds()) {
                if (storeHashMap != null && storeHashMap.containsKey(String.valueOf(storeID))) {
                    Store store = storeHashMap.get(String.valueOf(storeID));
                    if (store == null)
                        continue;
                    if (storeAttributesHashMap != null && storeAttributesHashMap.containsKey(String.valueOf(storeID)))
                        store.setStoreAttributes(storeAttributesHashMap.get(String.valueOf(storeID)));
                    store.calculateMilesFromUser(StoreListFragment.getCurrentLocation(fragment));
                    storeList.add(new StoreCell(store, StoreListFragment.isStoreFavoriteFor(fragment, store.getStoreNumber()), StoreListFragment.getViewType(fragment), StoreListFragment.isTruckerDieselFor(fragment), false));
                }
            }

            if (StoreListFragment.getCellsSnapshot(fragment) == null)
                StoreListFragment.setCells(fragment, new ArrayList<>());
            StoreListFragment.getCellsAdded(fragment).addAll(storeList);
            int insertCount = StoreListFragment.getCellEndIndex(fragment, StoreListFragment.getCurrentPage(fragment)) - StoreListFragment.getCellStartIndex(fragment, StoreListFragment.getCurrentPage(fragment));
            // The insert starts at the current page's first index; posting defers the notice to
            // the view's message queue.
            StoreListFragment.getRecyclerViewForPost(fragment).post(() -> StoreListFragment.notifyItemsInserted(fragment, insertCount));
        }
        // When no cells exist at all, an empty-search cell is added and the list is told of it in a
        // later pass of the view's message queue.
        if (StoreListFragment.getCellsOrNull(fragment) != null && StoreListFragment.getCellsList(fragment).isEmpty()) {
            StoreListFragment.getCellsCopy(fragment).add(new EmptyStoreSearchCell());
            StoreListFragment.getRecyclerView(fragment).post(() -> StoreListFragment.notifyItemsInserted(fragment, 1));
        }
        // Fewer than three result cells, including zero, turn off the scroll listener's
        // keep-loading flag.
        if (storeList.size() < 3)
            StoreListFragment.getEndlessScrollListener(fragment).setKeepLoading(false);
    }

    @Override
    public void onWorkFailed(int failureCode, ServerResponse errorResponse, WorkInfo info) {
        StoreListFragment.getActivityForProgress(fragment).hideProgressDialog();
        if (searchInterface != null)
            searchInterface.searchFailed();
        BaseAlertDialogFragment dialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(StoreListFragment.getActivityForDialog(fragment), failureCode, errorResponse, StoreListFragment.getActivityForStrings(fragment).getString(R.string.search_no_results_text));
        FragmentTransactionHelper.showDialogFragment(StoreListFragment.getFragmentManagerOf(fragment), dialogFragment, "StoreSearchFailed");
    }
}
