/*
 * Shows an endless list of stores from the preferences cache, sorted by StoreComparator after each
 * store's distance from a location is computed. The list is split into pages of twenty.
 * loadNextDataFromApi records the page and enqueues a request for that page's store numbers, which
 * StoreCompObserver receives. addCellsAfterCompCall (reached through addCellsFromFragment) then
 * builds StoreCell objects from cached attributes and fuel prices, appends them to cells and posts
 * an item-range insert. Searches go through a separate work request whose StoreSearchObserver
 * appends cells through the static accessors. The first page-0 insert reveals the list and calls
 * the host's StoreListFragmentInterface once.
 */
package com.veldaro.consumermobile.storefinder.ui;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.EndlessRecyclerViewScrollListener;
import com.veldaro.consumermobile.common.util.MapUtils;
import com.veldaro.consumermobile.common.util.dtocomparators.StoreComparator;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.model.fuel.FuelPricesList;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreAttributes;
import com.veldaro.consumermobile.storefinder.network.SearchStoresWorker;
import com.veldaro.consumermobile.storefinder.network.StoresGetInfoByNumbersWorker;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import storelist.StoreCompObserver;
import storelist.StoreRefreshObserver;

public class StoreListFragment extends GridRecyclerViewFragment {
    /**
     * Bundle keys written by newInstance and read back in getArgumentsFromBundle.
     */
    private static final String EXTRA_CURRENT_LOCATION = "com.veldaro.consumermobile.common.store.EXTRA_CURRENT_LOCATION";
    private static final String EXTRA_SHOW_TOP_HANDLE = "com.veldaro.consumermobile.common.store.EXTRA_SHOW_TOP_HANDLE";
    private static final String EXTRA_VIEW_TYPE = "com.veldaro.consumermobile.common.store.EXTRA_VIEW_TYPE";

    /**
     * Origin for distance calculations; may be null, in which case calculateDistanceAndSort uses a
     * fallback location for that call only and leaves this field null.
     */
    private Location currentLocation;
    /**
     * Full sorted list that pages are cut from. It stays null when preferences held no stores,
     * which makes onCreateView show the generic error and loadNextDataFromApi show the no-match
     * view.
     */
    @Nullable
    private List<Store> storeList;
    /**
     * Cached user, replaced by getUser whenever preferences return a different non-null user;
     * isTruckerDiesel reads it without reloading, so it stays null until getUser has run.
     */
    private User user;

    private StoreCell.StoreCellViewType viewType;
    private boolean showTopHandle = false;
    /**
     * Zero-based page index: page p covers storeList indices p*20 up to (p+1)*20, capped at the
     * list size. StoreSearchObserver reads it to place inserted cells.
     */
    private int currentPage = 0;
    private final static int PAGE_LENGTH = 20;
    private String searchText = null;

    /**
     * Lazily filled by isStoreFavorite on first use, or replaced wholesale by updateFavorites.
     */
    private List<Integer> storeFavorites = null;

    /**
     * Store numbers sent by the latest refreshStoreCompForStoresMissingData request, read back by
     * StoreRefreshObserver through getStoresBeingUpdated.
     */
    private int[] storesBeingUpdated = null;

    /**
     * Ensures storeListFragmentReady fires once; nothing here resets it.
     */
    private boolean fragmentNotifiedReady = false;
    private StoreListFragmentInterface storeListFragmentInterface;


    /**
     * The location is stored as a Parcelable and may be null; the arguments are read back in
     * getArgumentsFromBundle.
     */
    public static StoreListFragment newInstance(StoreCell.StoreCellViewType viewType, boolean showTopHandle, Location currentLocation) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_VIEW_TYPE, viewType);
        args.putBoolean(EXTRA_SHOW_TOP_HANDLE, showTopHandle);
        args.putParcelable(EXTRA_CURRENT_LOCATION, currentLocation);
        StoreListFragment fragment = new StoreListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);
        // Stores are loaded and sorted here, before onCreateView checks storeList; the location
        // must be read before calculateDistanceAndSort runs because that call uses it.
        this.viewType = (StoreCell.StoreCellViewType) arguments.getSerializable(EXTRA_VIEW_TYPE);
        this.showTopHandle = arguments.getBoolean(EXTRA_SHOW_TOP_HANDLE);
        HashMap<String, Store> storeHashMap = PreferenceObjectWriter.getStores(parentActivity);
        // A null map leaves storeList null rather than empty.
        if (storeHashMap != null)
            this.storeList = new ArrayList<>(storeHashMap.values());
        this.currentLocation = arguments.getParcelable(EXTRA_CURRENT_LOCATION);
        calculateDistanceAndSort(parentActivity, this.currentLocation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cells starts empty, so the isEmpty check in getCells triggers the first page load.
        this.cells = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // With no stores the error view shows at once. Otherwise the refresh layout is hidden, and
        // the list is later made visible in notifyItemsInserted.
        if (this.storeList == null || this.storeList.isEmpty()) {
            this.showGenericError();
        } else {
            refreshLayout.setVisibility(View.GONE);
            parentView.setBackgroundColor(ContextCompat.getColor(parentActivity, R.color.white));
            this.secondaryRefreshActionText.setVisibility(View.GONE);
        }

        // Cloning the layout's current constraints and applying them back changes only the
        // constraint cleared below.
        ConstraintSet set = new ConstraintSet();
        set.clone(this.refreshLayout);
        // Only the centered container's bottom constraint is removed.
        set.clear(R.id.fragment_recyclerview_refresh_centered_container, ConstraintSet.BOTTOM);
        set.applyTo(this.refreshLayout);

        return root;
    }

    @Override
    public List<CommonCell> getCells() {
        if (currentPage > 0) {
            this.clearStoreState();
            this.endlessScrollListener.setKeepLoading(true);
            currentPage = 0;
        }
        if (this.storeList != null && this.cells.isEmpty()) {
            loadNextDataFromApi(0, true);
        }
        return cells;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        storeListFragmentInterface = (StoreListFragmentInterface) context;
    }

    @Override
    public boolean isEndless() {
        return true;
    }

    @Override
    public void loadNextDataFromApi(int page, boolean reset) {
        // The page must be stored before getStoreCompForStores reads it. After showing the list,
        // this either requests the page's data or, with no stores, switches to the no-match view.
        super.loadNextDataFromApi(page, reset);
        this.currentPage = page;
        this.setListToVisible();
        if (this.storeList != null && !this.storeList.isEmpty())
            this.getStoreCompForStores();
        else
            this.showSearchEmptyError();
        // Only a fresh first page scrolls to the top; later pages append without moving the view.
        if (page == 0)
            recyclerView.scrollToPosition(0);
    }

    @Override
    public int getMaxColSpan() {
        // A single column, so the grid lays out as a plain list.
        return 1;
    }

    @Override
    public String getAnalyticsName() {
        if (parentActivity instanceof FindAVeldaroActivity)
            return "FindVeldaroMain";
        else
            return "OrderSelectStore";
    }

    @Override
    public boolean shouldShowTopHandle() {
        return this.showTopHandle;
    }

    /**
     * Searches without a callback and without clearing existing cells or the page.
     */
    public void performSearch(String text) {
        performSearch(text, null);
    }

    /**
     * Forgets the search text, drops all cells and reloads page 0 from the full storeList.
     */
    public void clearSearch() {
        this.searchText = null;
        clearStoreState();
        this.loadNextDataFromApi(0, true);
    }

    public void performSearch(String searchText, boolean isNewSearch, SearchInterface searchInterface) {
        // A new search resets the page and clears cells first, so StoreSearchObserver's result
        // cells start the list at index 0.
        if (isNewSearch) {
            this.currentPage = 0;
            clearStoreState();
        }
        performSearch(searchText, searchInterface);
    }

    public void performSearch(String searchText, SearchInterface searchInterface) {
        this.searchText = searchText;
        // The text is sent along with every store number from storeList. Under WorkManager's KEEP
        // policy, a request whose unique name is already pending is dropped rather than queued.
        parentActivity.enqueueUniqueWorkReauth(SearchStoresWorker.getTag(),
                "StoreListSearchObserver",
                ExistingWorkPolicy.KEEP,
                SearchStoresWorker.getOneTimeWorkRequest(parentActivity, searchText, getStoreNumberListFromStoreList()),
        new StoreSearchObserver(this, searchInterface));
    }

    /**
     * Empties cells, tells the adapter, then resets the endless scroll listener; isEndless always
     * returns true, so the reset always runs.
     */
    private void clearStoreState() {
        this.cells.clear();
        notifyDataSetChanged();
        if (this.isEndless())
            this.endlessScrollListener.resetState();
    }

    /**
     * Returns an empty list, not null, when storeList is null.
     */
    private List<Integer> getStoreNumberListFromStoreList() {
        List<Integer> storeNumberList = new ArrayList<>();
        if (this.storeList != null)
            for (Store store : this.storeList)
                storeNumberList.add(store.getStoreNumber());
        return storeNumberList;
    }

    /**
     * Sends the current page's store numbers to StoresGetInfoByNumbersWorker, and
     * StoreCompObserver receives the result. Example with 45 stores: page 2 gives start 40 and end
     * min(60, 45) = 45, so five numbers are sent; page 3 starts at 60 > 45 and returns early.
     */
    private void getStoreCompForStores() {
        if (calculateStart(this.currentPage) > this.storeList.size())
            return;
        List<Store> storeList = this.storeList.subList(calculateStart(this.currentPage), calculateEnd(this.currentPage));
        int[] storeArray = new int[storeList.size()];
        int count = 0;
        for (Store store : storeList) {
            storeArray[count] = store.getStoreNumber();
            count++;
        }
        parentActivity.enqueueUniqueWorkReauth(StoresGetInfoByNumbersWorker.getTag(),
                "StoreListGetStoreCompObserver",
                ExistingWorkPolicy.KEEP,
                StoresGetInfoByNumbersWorker.getOneTimeWorkRequest(parentActivity, storeArray),
            new StoreCompObserver(this));
    }


    /**
     * Reloads the user from preferences on each call. A null result keeps the previously cached
     * user, and a different user replaces it.
     */
    private User getUser(Context context) {
        User user = PreferenceObjectWriter.getUser(context);
        if (user != null && !user.equals(this.user))
            this.user = user;
        return this.user;
    }

    /**
     * Rebuilds the same page window that getStoreCompForStores sent, attaching cached attributes
     * and fuel prices looked up by the store number as a string. The insert notice is posted to
     * the RecyclerView so it runs from the view's message queue after the cells are appended.
     */
    private void addCellsAfterCompCall() {
        List<CommonCell> newCells = new ArrayList<>();
        List<Store> newStores = this.storeList.subList(calculateStart(this.currentPage), calculateEnd(this.currentPage));
        HashMap<String, StoreAttributes> storeAttributesHashMap = PreferenceObjectWriter.getStoreAttributes(parentActivity);
        FuelPricesList fuelPricesList = PreferenceObjectWriter.getFuelPrices(parentActivity);
        // Stays false when no fuel price list is cached; otherwise it takes the list's
        // network-error flag.
        boolean networkError = false;
        for (Store store : newStores) {
            if (storeAttributesHashMap != null && storeAttributesHashMap.containsKey(String.valueOf(store.getStoreNumber())))
                store.setStoreAttributes(storeAttributesHashMap.get(String.valueOf(store.getStoreNumber())));
            if (fuelPricesList != null) {
                store.setFuelPriceList(fuelPricesList.getFuelPrices(String.valueOf(store.getStoreNumber())));
                networkError = fuelPricesList.isNetworkError();
            }
            newCells.add(new StoreCell(store, isStoreFavorite(store.getStoreNumber()), this.viewType, networkError, isTruckerDiesel()));
        }
        if (this.cells == null)
            this.cells = new ArrayList<>();
        this.cells.addAll(newCells);
        // Equals newCells.size(). For example, page 1 of 25 stores gives 25 - 20 = 5.
        int insertCount = calculateEnd(this.currentPage) - calculateStart(this.currentPage);
        this.recyclerView.post(() -> {
            notifyItemsInserted(this, insertCount);
        });
    }

    private int calculateStart(int page) {
        // Page 3 starts at index 60.
        return page * PAGE_LENGTH;
    }

    // Exclusive end index of the page, capped at the list size
    private int calculateEnd(int page) {
        // For page 2 of 45 stores, this gives 60, which is then capped to 45.
        int end = (page + 1) * PAGE_LENGTH;
        if (end > this.storeList.size())
            end = this.storeList.size();
        return end;
    }

    /**
     * Favorites are read from the user once and cached. With no user, an empty list is cached, so
     * every store reads as non-favorite until updateFavorites replaces it. The int is boxed, so
     * contains compares by value.
     */
    private boolean isStoreFavorite(int storeNumber) {
        if (this.storeFavorites == null) {
            if (getUser(parentActivity) != null && getUser(parentActivity) != null) {
                this.storeFavorites = getUser(parentActivity).getStoreFavorites();
            } else {
                this.storeFavorites = new ArrayList<>();
            }
        }
        return this.storeFavorites.contains(storeNumber);
    }

    /**
     * Uses the cached user only; false when getUser has never found one.
     */
    private boolean isTruckerDiesel() {
        if (this.user != null)
            return this.user.isTrucker();
        return false;
    }

    /**
     * Entry point for code outside this class to append the current page's cells once store info
     * has arrived.
     */
    public static void addCellsFromFragment(StoreListFragment storeListFragment) {
        storeListFragment.addCellsAfterCompCall();
    }

    /**
     * The insert starts at the current page's first index. On page 0 it also reveals the list and
     * calls storeListFragmentReady, but only on the first such insert.
     */
    public static void notifyItemsInserted(StoreListFragment storeListFragment, int insertCount) {
        storeListFragment.itemRangeInserted(storeListFragment.calculateStart(storeListFragment.currentPage), insertCount);
        if (storeListFragment.currentPage == 0 && !storeListFragment.fragmentNotifiedReady) {
            storeListFragment.fragmentNotifiedReady = true;
            storeListFragment.recyclerView.setVisibility(View.VISIBLE);
            storeListFragment.storeListFragmentInterface.storeListFragmentReady();
        }
    }

    /**
     * Collects store numbers from existing StoreCell entries whose attributes are unset, skipping
     * other cell types, and requests their info again. The count is appended to the unique tag, so
     * under KEEP a request is dropped only while one for the same number of stores is pending.
     */
    public void refreshStoreCompForStoresMissingData() {
        List<Store> storeList = new ArrayList<>();
        for(CommonCell storeCell : this.cells) {
            Store store;
            if (storeCell instanceof StoreCell) {
                store = ((StoreCell)storeCell).getStore();
            } else {
                continue;
            }
            if (!store.isStoreAttributesSet())
                storeList.add(store);
        }
        this.storesBeingUpdated = new int[storeList.size()];
        int count = 0;
        for (Store store : storeList) {
            this.storesBeingUpdated[count] = store.getStoreNumber();
            count++;
        }
        parentActivity.enqueueUniqueWorkReauth(StoresGetInfoByNumbersWorker.getTag() + count,
                "StoreListRefreshComp",
                ExistingWorkPolicy.KEEP,
                StoresGetInfoByNumbersWorker.getOneTimeWorkRequest(parentActivity, this.storesBeingUpdated),
                new StoreRefreshObserver(this));
    }

    private void calculateDistanceAndSort(Context context, Location currentLocation) {
        // With no location, a placeholder Location is replaced by MapUtils.getAltoonaLocation()
        // when a user exists. This only changes the local variable, so the fallback is worked out
        // again on every call.
        if (currentLocation == null) {
            currentLocation = new Location("dummyprovider");
            if (getUser(context) != null) {
                String zip = this.user.getUserAddressZip();
                if (zip != null && !zip.isEmpty()) {
                    currentLocation = MapUtils.getAltoonaLocation();
                } else
                    currentLocation = MapUtils.getAltoonaLocation();
            }
        }
        // Distances are computed for every store before the in-place sort.
        if (this.storeList != null) {
            for (Store store : this.storeList)
                store.calculateMilesFromUser(currentLocation);
            this.sortStoreList(context);
        }
    }

    /**
     * Sorts storeList in place with StoreComparator, given the user's favorite numbers read from
     * preferences; with no user the comparator gets an empty list.
     */
    private void sortStoreList(Context context) {
        if (storeList != null) {
            List<Integer> favList = new ArrayList<>();
            if (getUser(context) != null)
                favList.addAll(getUser(context).getStoreFavorites());
            this.storeList.sort(new StoreComparator(favList));
        }
    }

    /**
     * Discards pooled view holders, resets to page 0, re-sorts and reloads. clearStoreState must
     * come before loadNextDataFromApi so the new first page is appended to an empty list.
     */
    public void updateFavorites(List<Integer> favList) {
        this.storeFavorites = favList;
        this.recyclerView.getRecycledViewPool().clear();
        this.setListToVisible();
        currentPage = 0;
        clearStoreState();
        calculateDistanceAndSort(parentActivity, this.currentLocation);
        loadNextDataFromApi(0, true);
    }

    /**
     * Same reset and reload as updateFavorites, but the recycled view pool is kept; a null
     * location uses the fallback in calculateDistanceAndSort.
     */
    public void updateLocation(Location location) {
        this.currentLocation = location;
        currentPage = 0;
        clearStoreState();
        calculateDistanceAndSort(parentActivity, this.currentLocation);
        loadNextDataFromApi(0, true);
    }

    /**
     * Keeps the caller's list object and sorts it in place, then reloads from page 0. A null or
     * empty list ends in showSearchEmptyError.
     */
    public void updateStores(List<Store> storeList) {
        this.storeList = storeList;
        this.recyclerView.getRecycledViewPool().clear();
        this.setListToVisible();
        currentPage = 0;
        clearStoreState();
        calculateDistanceAndSort(parentActivity, this.currentLocation);
        loadNextDataFromApi(0, true);
    }

    /**
     * setListToGone and setListToVisible each set both layouts, so only one of the list and the
     * refresh layout shows.
     */
    public void setListToGone() {
        this.swipeRefreshLayout.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);
    }

    public void setListToVisible() {
        this.swipeRefreshLayout.setVisibility(View.VISIBLE);
        this.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Error view for an empty store cache; its retry button calls refreshButtonClicked.
     */
    public void showGenericError() {
        this.setListToGone();
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.refreshButton.setVisibility(View.VISIBLE);
        this.refreshDescription.setText(getString(R.string.error_empty_store_list));
        this.refreshDescription.setVisibility(View.VISIBLE);
        this.refreshButton.setVisibility(View.VISIBLE);
        this.refreshButton.setText(getString(R.string.common_retry));
        this.refreshButton.setOnClickListener((view) -> refreshButtonClicked());
    }

    /**
     * Shows a map pin icon and the no-match text, and ends with the button hidden.
     */
    public void showSearchEmptyError() {
        this.setListToGone();
        this.refreshImageView.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.icon_map_pin_gray));
        this.refreshImageView.setVisibility(View.VISIBLE);
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.refreshButton.setVisibility(View.VISIBLE);
        this.refreshDescription.setText(getString(R.string.no_stores_matched));
        this.refreshDescription.setVisibility(View.VISIBLE);
        this.refreshButton.setVisibility(View.GONE);
        this.refreshButton.setOnClickListener((view) -> refreshButtonClicked());
    }

    /**
     * The view argument is ignored; this only forwards to refreshButtonClicked.
     */
    public static void onSearchEmptyRetryClicked(StoreListFragment fragment, View view) {
        fragment.refreshButtonClicked();
    }

    // Accessors for observers outside this class
    public static List<CommonCell> getCellsList(StoreListFragment fragment) {
        return fragment.cells;
    }

    /**
     * Returns the live cells list, the same object as the other cell accessors, so additions
     * through it change the adapter's data directly.
     */
    public static List<CommonCell> getCellsCopy(StoreListFragment fragment) {
        return fragment.cells;
    }

    public static RecyclerView getRecyclerView(StoreListFragment fragment) {
        return fragment.recyclerView;
    }

    public static EndlessRecyclerViewScrollListener getEndlessScrollListener(StoreListFragment fragment) {
        return fragment.endlessScrollListener;
    }

    public static BaseActivity getActivityForProgress(StoreListFragment fragment) {
        return fragment.parentActivity;
    }

    public static BaseActivity getActivityForDialog(StoreListFragment fragment) {
        return fragment.parentActivity;
    }

    public static BaseActivity getActivityForStrings(StoreListFragment fragment) {
        return fragment.parentActivity;
    }

    public static FragmentManager getFragmentManagerOf(StoreListFragment fragment) {
        return fragment.fragmentManager;
    }

    public static BaseActivity getActivityForHide(StoreListFragment fragment) {
        return fragment.parentActivity;
    }

    public static BaseActivity getActivityForStores(StoreListFragment fragment) {
        return fragment.parentActivity;
    }

    public static BaseActivity getActivityForAttributes(StoreListFragment fragment) {
        return fragment.parentActivity;
    }

    public static BaseActivity getActivityForResults(StoreListFragment fragment) {
        return fragment.parentActivity;
    }

    public static Location getCurrentLocation(StoreListFragment fragment) {
        return fragment.currentLocation;
    }

    public static int getCurrentPage(StoreListFragment fragment) {
        return fragment.currentPage;
    }

    public static int[] getStoresBeingUpdated(StoreListFragment fragment) {
        return fragment.storesBeingUpdated;
    }

    public static StoreCell.StoreCellViewType getViewType(StoreListFragment fragment) {
        return fragment.viewType;
    }

    /**
     * getCellEndIndex and getCellStartIndex expose the page window bounds that callers outside the
     * class use to size inserts.
     */
    public static int getCellEndIndex(StoreListFragment fragment, int page) {
        return fragment.calculateEnd(page);
    }

    public static int getCellStartIndex(StoreListFragment fragment, int page) {
        return fragment.calculateStart(page);
    }

    public static User getUserFor(StoreListFragment fragment, BaseActivity activity) {
        return fragment.getUser(activity);
    }

    public static boolean isStoreFavoriteFor(StoreListFragment fragment, int storeNumber) {
        return fragment.isStoreFavorite(storeNumber);
    }

    public static boolean isTruckerDieselFor(StoreListFragment fragment) {
        return fragment.isTruckerDiesel();
    }

    public static BaseActivity getActivityOf(StoreListFragment fragment) {
        return fragment.parentActivity;
    }

    public static List<CommonCell> getCellsOf(StoreListFragment fragment) {
        return fragment.cells;
    }

    public static BaseActivity getActivityForSort(StoreListFragment fragment) {
        return fragment.parentActivity;
    }

    public static List<CommonCell> getCellsSnapshot(StoreListFragment fragment) {
        return fragment.cells;
    }

    /**
     * StoreSearchObserver uses this to install an empty list when cells is null before appending
     * results.
     */
    public static void setCells(StoreListFragment fragment, ArrayList<CommonCell> cells) {
        fragment.cells = cells;
    }

    public static List<CommonCell> getCellsAdded(StoreListFragment fragment) {
        return fragment.cells;
    }

    public static RecyclerView getRecyclerViewForPost(StoreListFragment fragment) {
        return fragment.recyclerView;
    }

    public static List<CommonCell> getCellsOrNull(StoreListFragment fragment) {
        return fragment.cells;
    }

    /**
     * Callback for performSearch. searchReturned gets the chosen store, which may be null.
     * searchFailed is called when no result ids come back or the work fails.
     */
    public interface SearchInterface {
        void searchFailed();
        void searchReturned(Store result);
    }

    /**
     * The hosting Context must implement this, because onAttach casts to it; any other host throws
     * ClassCastException there.
     */
    public interface StoreListFragmentInterface {
        void storeListFragmentReady();
    }
}
