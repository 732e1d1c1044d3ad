/*
 * Runs the store finder screen: a map plus a bottom-sheet store list that can be searched and
 * narrowed by feature filters. On build it reads cached stores and favorites from preferences,
 * resolves a location, and enqueues background work for stores and filter definitions. Work
 * observers in the same package report back through the package-private accessors, and
 * loadViewsWhenReady loads the map and list only once both the network-done flag and the
 * location-received flag are set. Taps on filter cells are collected in checkedCells, and
 * applyFiltering turns them into store keys to add to or remove from the map and a filtered list
 * for the list fragment. The filter panel replaces the list while open, and back or Apply closes
 * it after filtering.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.ExistingWorkPolicy;

import app.ui.listeners.MultiTextWatcher;

import collections.AppUtils;

import com.soltefen.mobile.Glassbox;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.StoreFilterCell;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.InstructiveTextHeader;
import com.veldaro.consumermobile.common.ui.view.SearchViewWidget;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.MapUtils;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreFeatureItem;
import com.veldaro.consumermobile.storefinder.network.GetAllOpenStoresFuelPricesWorker;
import com.veldaro.consumermobile.storefinder.network.GetAllOpenStoresWorker;
import com.veldaro.consumermobile.storefinder.network.GetStoreFiltersWorkers;
import com.veldaro.consumermobile.storefinder.ui.StoreFilterFragment;
import com.veldaro.consumermobile.storefinder.ui.StoreListFragment;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreCell;
import com.veldaro.consumermobile.storefinder.ui.map.GoogleMapsFragmentInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Find a Veldaro screen. Shows the map and list fragments. Lists can be filtered.
 */
public class FindAVeldaroActivity extends FindAVeldaroBaseActivity implements GridRecyclerViewFragment.GridViewListener {

    /**
     * Filters a caller can request at launch; each constant carries the string value that is sent
     * in the intent extra and compared with initialFilter. That value differs from Enum.name():
     * CAR_WASH.name() is "CAR_WASH" while getName() returns "carWash".
     */
    public enum FindFilterEnum {
        CAR_WASH("carWash"),
        TRUCK_DIESEL("highFlowDiesel"),
        EV_CHARGER("evCharger");

        private final String name;

        FindFilterEnum(String name) {
            this.name = name;
        }

        /**
         * Static form of getName, used where a constant is compared with initialFilter;
         * nameOf(EV_CHARGER) yields "evCharger".
         */
        public static String nameOf(FindFilterEnum findFilterEnum)  {
            return findFilterEnum.name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Intent and bundle key for the filter's string value; getArgumentsFromBundle and onNewIntent
     * read it back into initialFilter.
     */
    private static final String EXTRA_FILTER = "com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity.FindAVeldaroActivity.EXTRA_FILTER";
    private static final String TAG_LIST = "com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity.FindAVeldaroActivity.TAG_LIST";

    private CoordinatorLayout container;
    private FrameLayout listFrame;
    private LinearLayout searchHolder;
    private VeldaroButton storeRefreshButton;
    private ConstraintLayout storeErrorContainer;
    private VeldaroEditText searchEditText;
    private ImageButton searchCloseButton;

    private InstructiveTextHeader fuelPriceWarning;

    // Filter UI
    private FrameLayout filterContainer;
    private StoreFilterFragment filterFragment;
    private TextView filterCount;
    private View topBarFilter;
    /**
     * Sheet state recorded when the filter panel opens; a half-expanded sheet is recorded as
     * collapsed because onClick collapses it first.
     */
    private int bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;

    /**
     * Store map keyed by store key, first read from preferences in buildContentView and
     * replaceable through setStores; applyFiltering iterates it and loadMapForExperience passes it
     * to the map.
     */
    private HashMap<String, Store> stores = null;
    /**
     * Filter cells the user has checked, in the order they were checked; its size is the count in
     * the top bar badge, and a store must match every entry to pass applyFiltering. Being final,
     * the list object is only ever cleared, never replaced.
     */
    private final List<StoreFilterCell> checkedCells = new ArrayList<>();
    /**
     * Compared in updateMapIfDifferent; a non-empty map equal to the new result is the one case
     * where the map is left untouched.
     */
    private HashMap<Integer, Store> filteredList = new HashMap<>();
    /**
     * Load-state flags read and set by both the activity and its work observers; networkCallsDone
     * and locationReceived together gate loadViewsWhenReady, and the two error flags decide which
     * views it shows.
     */
    private AtomicBoolean fuelPriceError = new AtomicBoolean(false);
    private AtomicBoolean storeError = new AtomicBoolean(false);
    private AtomicBoolean networkCallsDone = new AtomicBoolean(false);
    private AtomicBoolean locationReceived = new AtomicBoolean(false);
    /**
     * Starting location, set from the GPS tracker, the default location from MapUtils, or
     * getLastLocation in getMapStartingLocation.
     */
    private Location location = null;
    private List<Integer> storeFavorites = null;
    /**
     * String value of a filter requested by intent, or null; it is handed to the filter fragment,
     * forces filtering once the list is ready, and can pick the experience type for a signed-out
     * user.
     */
    private String initialFilter = null;
    /**
     * Set once the list fragment reports ready; from then on each map marker update schedules a
     * delayed progress dismissal.
     */
    private boolean initialLoadComplete = false;

    /**
     * Get intent to load Find a Veldaro screen.
     *
     * @param context Caller's context.
     * @return Intent to call Find a Veldaro screen.
     */
    public static Intent newIntent(Context context) {
        // Delegates with no filter, so no extra is added and initialFilter stays null.
        return newIntent(context, null);
    }

    /**
     * Get intent to load Find a Veldaro screen with an optional initial filter.
     *
     * @param context Caller's context.
     * @param filter  Filter to apply initially, or null.
     * @return Intent to call Find a Veldaro screen.
     */
    public static Intent newIntent(Context context, @Nullable FindFilterEnum filter) {
        Intent intent = new Intent(context, FindAVeldaroActivity.class);
        if (filter != null) {
            // Stores the string value rather than the constant, e.g. TRUCK_DIESEL is sent as
            // "highFlowDiesel".
            intent.putExtra(EXTRA_FILTER, filter.getName());
        }
        return intent;
    }

    @Override
    public boolean shouldUseLocation() {
        return true;
    }

    @Override
    public boolean showStoreListHandle() {
        return true;
    }

    @Override
    public void storeListFragmentReady() {
        initialLoadComplete = true; // later map updates hide the progress dialog after a delay
        // With no requested filter and no selections the full store set is already shown, so only
        // the progress dialog is hidden; otherwise filtering runs and its map update can schedule
        // the dismissal.
        if (initialFilter == null && checkedCells.isEmpty()) {
            hideProgressDialog();
        } else {
            applyFiltering();
        }
    }

    @Override
    public void searchClosed() {
        // Leaving search mode also clears the list fragment's results when the fragment is still
        // usable.
        isStoreSearch = false;
        if (isFragmentValid(storeListFragment)) {
            storeListFragment.clearSearch();
        }
    }

    @Override
    public void searchOpened() {
        isStoreSearch = true;
    }

    @Override
    public StoreCell.StoreCellViewType getStoreCellViewType() {
        return StoreCell.StoreCellViewType.FIND_A_VELDARO;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.find_a_veldaro_list_container;
    }

    @Override
    public int getMapFragmentContainerId() {
        return R.id.find_a_veldaro_map_container;
    }

    @Override
    public Location getMapStartingLocation() {
        // Overwrites the location field with the last known location, which may be null; the map
        // starts there when it is present.
        location = getLastLocation();
        if (location != null) {
            return location;
        }
        // using Altoona coordinates (PA)
        return MapUtils.getAltoonaLocation();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_find_a_veldaro;
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);
        // The key is optional; without it initialFilter keeps its previous value.
        if (arguments.containsKey(EXTRA_FILTER)) {
            initialFilter =  arguments.getString(EXTRA_FILTER);
        }
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_blue;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_blue;
    }

    @Override
    public String getCustomTopBarTitle() {
        return getString(R.string.find_a_veldaro_title);
    }

    @Override
    public int getBottomNavItemToSelect() {
        return R.id.bottom_nav_more;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void buildContentView(View view, Bundle savedInstanceState) {
        super.buildContentView(view, savedInstanceState);
        // The progress dialog stays up until the list is ready, a filter or search completes, or
        // the error view shows.
        showProgressDialog();
        Analytics.setCurrentScreen(baseActivity, Analytics.EventName.FIND_VELDARO_MAIN.name());

        // The map stays hidden until loadMapForExperience makes it visible.
        mapFrame.setVisibility(View.GONE);
        container = view.findViewById(R.id.find_a_veldaro_container);
        listFrame = view.findViewById(R.id.find_a_veldaro_list_container);
        searchHolder = view.findViewById(R.id.find_a_veldaro_search_container);
        storeErrorContainer = view.findViewById(R.id.store_error_container);
        storeRefreshButton = view.findViewById(R.id.store_error_refresh);
        fuelPriceWarning = view.findViewById(R.id.find_a_veldaro_warning_text);
        filterContainer = view.findViewById(R.id.store_filter_container);
        searchEditText = view.findViewById(R.id.find_a_veldaro_search_edit_text);
        searchCloseButton = view.findViewById(R.id.action_empty_btn);

        // The filter button and its applied-count badge are inflated against the shared top area
        // without attaching, then added through addTopBarButtonView.
        View topBar = LayoutInflater.from(baseActivity).inflate(R.layout.component_find_a_veldaro_filter_button, topArea, false);
        topBarFilter = topBar.findViewById(R.id.toolbar_find_filter_button);
        filterCount = topBar.findViewById(R.id.toolbar_find_filters_applied);

        Glassbox.disableViewSensitivity(searchEditText);
        addTopBarButtonView(topBar);

        // Clicks on the filter button, the retry button and the fuel price warning all route to
        // onClick below.
        topBarFilter.setOnClickListener(this);
        storeRefreshButton.setOnClickListener(this);
        fuelPriceWarning.setOnClickListener(this);
        searchCloseButton.setOnClickListener(this::clearSearchAndHideKeyboard);

        // MultiTextWatcher receives this activity and reaches the clear button through
        // getClearButton to toggle it with the search text.
        searchEditText.getTextInputEditText().addTextChangedListener(new MultiTextWatcher(this, 2));
        // Search runs on the keyboard Done action, handled in handleSearchEditorAction.
        searchEditText.getTextInputEditText().setOnEditorActionListener(this::handleSearchEditorAction);

        // reuse an already attached store list fragment
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof StoreListFragment) {
            storeListFragment = (StoreListFragment) currentFragment;
        }
        // Created once per activity instance, and handed initialFilter at creation.
        if (filterFragment == null) {
            loadStoreFilterFragment();
        }

        // Cached stores from preferences; setStores lets the package's observers replace them
        // later.
        stores = PreferenceObjectWriter.getStores(baseActivity);

        // Favorites default to an empty list so the comparison in onResume always has a non-null
        // value to compare with.
        User user = PreferenceObjectWriter.getUser(baseActivity);
        if (user != null && user.getStoreFavorites() != null) {
            storeFavorites = user.getStoreFavorites();
        } else {
            storeFavorites = new ArrayList<>();
        }

        // attempt to immediately obtain location from previously gps lookup
        Location loc = gpsTracker.getLocation(baseActivity);
        // A fix from the tracker and the fallback both mark location as received and set
        // ignoreLocationUpdates, so onLocationUpdated no longer triggers loading and the load
        // waits only on the network flag.
        if (loc != null) {
            location = loc;
            locationReceived.set(true);
            ignoreLocationUpdates = true;
        } else {
            // fall back to Altoona when location services or permissions are unavailable
            if (!PermissionUtil.isLocationServicesAvailable(baseActivity) || !gpsTracker.hasLocationPermissions(baseActivity)) {
                location = MapUtils.getAltoonaLocation();
                locationReceived.set(true);
                ignoreLocationUpdates = true;
            }
        }

        // Both requests run in the background; their observers report back through the package
        // accessors, and onNetworkCallsComplete sets the flag loadViewsWhenReady needs.
        getStoresFromServer();
        getStoreFilters();

        int availableScreenSpaces = VeldaroDisplay.getAvailableSpaceWithBottomNav(baseActivity);
        int searchHeight = getResources().getDimensionPixelSize(R.dimen.search_height);
        int standardMargin = getResources().getDimensionPixelSize(R.dimen.standard_margin);
        // The sheet height is the space left above the bottom navigation minus the search bar and
        // one margin; e.g. 1800 px available, a 150 px search bar and a 48 px margin give a 1602
        // px sheet.
        listFrame.getLayoutParams().height = availableScreenSpaces - searchHeight - standardMargin;
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(listFrame);
        // start the bottom sheet half expanded
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        // The debug context menu on the title is registered only in debug builds;
        // onCreateContextMenu and onContextItemSelected serve it.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle);
        }
    }

    @Override
    public void buildBottomButtons(VeldaroButtonNew primaryButton, VeldaroButtonNew secondaryButton) {
        super.buildBottomButtons(primaryButton, secondaryButton);
        // The secondary button clears filters and the primary applies them; both act on the filter
        // panel shown above the bottom buttons.
        secondaryButton.setText(getString(R.string.clear_filters_button_text));

        primaryButton.setText(getString(R.string.common_apply));
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear store attributes when user navigates away from this screen
        PreferenceObjectWriter.putStoreAttributes(baseActivity, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // get any favorite changes
        User user = PreferenceObjectWriter.getUser(baseActivity);
        // List.equals compares favorites element by element in order, so the list fragment is
        // updated only when the stored favorites differ in content or order; a null stored list
        // keeps the current one.
        if (user != null && user.getStoreFavorites() != null && !user.getStoreFavorites().equals(storeFavorites)) {
            storeFavorites = user.getStoreFavorites();
            if (isFragmentValid(storeListFragment)) {
                storeListFragment.updateFavorites(storeFavorites);
            }
        }
    }

    @Override
    public void onActivityBackPressed() {
        // Back has three outcomes: with the filter panel open it applies the selections and closes
        // the panel after one second; with filters applied but the panel closed it clears every
        // filter and re-filters; otherwise it finishes the activity.
        if (filterContainer.getVisibility() == View.VISIBLE) {
            showProgressDialog();
            applyFiltering();
            topBarTitle.setText(getCustomTopBarTitle());
            // leave the filter UI after a short delay
            new Handler().postDelayed(() -> {
                resetFiltersUi();
            }, 1000);
        } else if (filterCount.getVisibility() == View.VISIBLE) {
            // from list quick clear ALL filters
            if (filterFragment != null) {
                filterFragment.clearAll();
            }

            // An empty checkedCells makes applyFiltering pass every store and hide the count
            // badge.
            checkedCells.clear();
            applyFiltering();
        } else {
            finish();
        }
    }

    @Override
    public void bottomSecondaryButtonClicked(View secondaryButton) {
        // Resets selection state only; the map and list keep their filtered contents until Apply
        // or back runs applyFiltering.
        super.bottomSecondaryButtonClicked(secondaryButton);
        // clear ALL filters
        if (filterFragment != null) {
            filterFragment.clearAll();
        }

        checkedCells.clear();
        // The badge text is emptied but stays visible until applyFiltering hides it.
        filterCount.setText("");

        // also drop any initially launched filter
        initialFilter = null;
    }

    @Override
    public void bottomPrimaryButtonClicked(View primaryButton) {
        super.bottomPrimaryButtonClicked(primaryButton);
        // "back" out of the filter UI after selections
        onActivityBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Retry resets every load flag so loadViewsWhenReady waits for the new store response
        // before redrawing.
        if (id == R.id.store_error_refresh) {
            // reset all load states before retrying
            showProgressDialog();
            networkCallsDone.set(false);
            fuelPriceError.set(false);
            storeError.set(false);
            getStoresFromServer();
        } else if (id == R.id.find_a_veldaro_warning_text) {
            // Only fuel prices are refetched, with progress shown on the warning itself.
            fuelPriceWarning.showProgress();
            getFuelPrices();
        } else if (id == R.id.toolbar_find_filter_button) {
            // show Filters UI
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(listFrame);
            // The current state is recorded before any change; a half-expanded sheet is collapsed
            // and recorded as collapsed.
            bottomSheetState = bottomSheetBehavior.getState();
            if (bottomSheetState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                // collapse a half expanded sheet
                bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;
                bottomSheetBehavior.setState(bottomSheetState);
            }

            // The panel replaces the list and brings up the bottom buttons; resetFiltersUi
            // reverses this when back or Apply closes it.
            filterContainer.setVisibility(View.VISIBLE);
            aboveBottomButtonContainer.setVisibility(View.VISIBLE);
            changeListViewVisibility(View.GONE);
            topBarTitle.setText(getString(R.string.filters_title));
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onGridViewItemSelected(Context context, CommonCell cell, int position, int viewId) {
        // The view id within the cell picks the action: the warning area asks the list to refresh
        // stores missing data, the rest of a store cell opens details, and a filter cell updates
        // the selection.
        if (cell instanceof StoreCell && viewId == R.id.store_cell_warning_container) {
            storeListFragment.refreshStoreCompForStoresMissingData();
        } else if (cell instanceof StoreCell && viewId == R.id.cell_store_container) {
            // show details of selected store
            Store store = ((StoreCell) cell).getStore(baseActivity);
            int storeNumber = store.getStoreNumber();
            showStoreDetails(storeNumber);
        } else if (cell instanceof StoreFilterCell) {
            StoreFilterCell filterCell = (StoreFilterCell) cell;

            // track checked/unchecked filters
            if (filterCell.isChecked()) {
                // Selections are only recorded here; nothing is filtered until the panel closes.
                checkedCells.add(filterCell);
            } else {
                checkedCells.remove(filterCell);
            }
        } else if (viewId == R.id.cell_unknown_location) {
            // The unknown-location cell prompts for location permission.
            PermissionUtil.requestLocationPermission(this);
        }
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Debug actions are matched by title: the first clears the cached filter list and the
        // fragment's filters, the second forces the fuel price warning to show. Every item is
        // reported as handled.
        if (AppUtils.hasTitle(item, "Delete Store Filters")) {
            PreferenceObjectWriter.putStoreFilterList(baseActivity, null);
            filterFragment.debugDeleteFilters();
        } else if (AppUtils.hasTitle(item, "Show Fuel Price Warning")) {
            fuelPriceWarning.setVisibility(View.VISIBLE);
        }

        return true;
    }

    @Override
    public void onGridViewRefreshRequested() {
        // A refresh of the filter grid refetches filter definitions under the progress dialog.
        showProgressDialog();
        getStoreFilters();
    }

    @Override
    public void onLocationUpdated(Location newLocation) {
        // Every update marks location as received, but only the first one not ignored acts:
        // without a list fragment it attempts the full load, otherwise it moves the list to the
        // new location; either way later updates are then ignored.
        locationReceived.set(true);
        if (storeListFragment == null && !ignoreLocationUpdates) {
            ignoreLocationUpdates = true; // just load on first update
            loadViewsWhenReady();
        } else if (!ignoreLocationUpdates) {
            runOnUiThread(() -> {
                updateStoreListLocation(newLocation);
            });
            ignoreLocationUpdates = true;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // These items exist only where the menu was registered, which is in debug builds.
        menu.setHeaderTitle("DEBUG");
        DebugUtil.addMenuItemForTitle(view, menu, "Delete Store Filters");
        DebugUtil.addMenuItemForTitle(view, menu, "Show Fuel Price Warning");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with a filter replaces initialFilter; without the extra the current
        // selections are left alone.
        if (intent != null && intent.hasExtra(EXTRA_FILTER)) {
            initialFilter = intent.getStringExtra(EXTRA_FILTER);

            // if the only selected filter is the same one then keep the selections; otherwise
            // clear and apply the new filter
            if (checkedCells == null || checkedCells.size() <= 0 || checkedCells.size() > 1 || !checkedCells.get(0).getFilterText().equals(initialFilter)) {
                if (checkedCells != null) {
                    checkedCells.clear();
                    // Re-filtering needs a usable filter fragment; otherwise checkedCells is
                    // emptied but the map and list are not re-filtered.
                    if (isFragmentValid(filterFragment)) {
                        filterFragment.clearAll();
                        filterFragment.applyFilter(initialFilter);
                        applyFiltering();
                    }
                }
            }
        }
    }

    @Override
    public void onMapMarkerClicked(int storeNumber) {
        showStoreDetails(storeNumber);
    }

    @Override
    public void onSearchViewChanged(int searchViewState) {
        // title animations are delayed to let the search animation complete
        switch (searchViewState) {
            case SearchViewWidget.VIEW_STATE_ANIMATION_OPEN:
                new Handler().postDelayed(this::animateTopBarTitleOut, 250);
                break;

            case SearchViewWidget.VIEW_STATE_OPEN:
                isStoreSearch = true;
                // hide the title to make room for the edit text field
                topBarTitle.setVisibility(View.INVISIBLE);
                break;

            // Closing turns search mode off, clears results and slides the title back after the
            // same 250 ms delay.
            case SearchViewWidget.VIEW_STATE_ANIMATION_CLOSE:
                isStoreSearch = false;
                //have to explicitly clear the search in the fragment
                if (isFragmentValid(storeListFragment)) {
                    storeListFragment.clearSearch();
                }
                // bring back the title texts
                topBarTitle.setVisibility(View.VISIBLE);
                new Handler().postDelayed(this::animateTopBarTitleIn, 250);
                break;
        }
    }

    /**
     * Only when the new map equals filteredList and filteredList is non-empty is the map left
     * alone and false returned; otherwise removal and addition are posted to the UI thread and
     * true tells applyFiltering to refresh the list too.
     */
    public boolean updateMapIfDifferent(HashMap<String, Store> filteredStoreList, List<String> allStoresToRemove, List<String> allStoresToAdd) {
        boolean different = true;
        if (filteredStoreList.equals(filteredList) && !filteredList.isEmpty()) {
            different = false;
        }
        else {
            runOnUiThread(() -> applyMapStoreChanges(allStoresToRemove, allStoresToAdd));
        }
        return different;
    }

    // region Private Methods
    private void applyMapStoreChanges(List<String> allStoresToRemove, List<String> allStoresToAdd) {
        ((GoogleMapsFragmentInterface) mapFragmentInterface).removeStores(allStoresToRemove);
        ((GoogleMapsFragmentInterface) mapFragmentInterface).addStores(allStoresToAdd);

        // Before the list is ready the dialog is left to storeListFragmentReady; afterwards it is
        // dismissed 4 seconds after the markers change.
        if (initialLoadComplete) {
            new Handler().postDelayed(this::dismissProgressDialog, 4000);
        }
    }

    private void changeListViewVisibility(int visibility) {
        listFrame.setVisibility(visibility);
    }

    /**
     * Synchronized on the activity, so overlapping calls build and apply their lists one at a
     * time.
     */
    private synchronized void applyFiltering() {
        HashMap<String, Store> filteredStoreList = new HashMap<>();
        ArrayList<String> allStoresToRemove = new ArrayList<>();
        ArrayList<String> allStoresToAdd = new ArrayList<>();
        // The badge shows the number of checked filters and hides at zero.
        if (checkedCells.size() > 0) {
            filterCount.setVisibility(View.VISIBLE);
            filterCount.setText(String.valueOf(checkedCells.size()));
        } else {
            filterCount.setVisibility(View.GONE);
        }

        // A store passes only when it has every checked feature; e.g. with car wash and EV charger
        // checked, a store with both is added while one with only a car wash is removed. With no
        // filters checked every store passes.
        Iterator<String> iterator = stores.keySet().iterator();
        Store s;
        labelStores:
        while (iterator.hasNext()) {
            String storeKey = iterator.next();
            s = stores.get(storeKey);

            //check for each selected filter to see if the store has it
            for (StoreFilterCell cell : checkedCells) {
                if (!StoreFeatureItem.storeHasFeature(baseActivity, s, cell.getText())) {
                    allStoresToRemove.add(storeKey);
                    // Skips to the next store as soon as one feature is missing, so the store is
                    // not added.
                    continue labelStores;
                }
            }

            // the store has all of the checked filters
            filteredStoreList.put(storeKey, stores.get(storeKey));
            allStoresToAdd.add(storeKey);
        }
        // The list fragment is refreshed only when the map changed, and receives the passing
        // stores in HashMap iteration order.
        if (updateMapIfDifferent(filteredStoreList, allStoresToRemove, allStoresToAdd)) {
            if (isFragmentValid(storeListFragment)) {
                storeListFragment.updateStores(new ArrayList<>(filteredStoreList.values()));
            }
        }
    }

    private void loadStoreFilterFragment() {
        // Placed in the filter container under the tag "FilterFragment", built with the current
        // initialFilter.
        filterFragment = StoreFilterFragment.newInstance(initialFilter);
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, R.id.store_filter_container, filterFragment, "FilterFragment", false);
    }

    private void getStoresFromServer() {
        showProgressDialog();

        // Unique work named "FindAVeldaroGetStores" with WorkManager's KEEP policy, which keeps an
        // unfinished existing run and ignores the new request, so repeated retries do not stack;
        // StoreListWorkObserver handles the result.
        enqueueUniqueWorkReauth(
                GetAllOpenStoresWorker.getTag(),
                "FindAVeldaroGetStores",
                ExistingWorkPolicy.KEEP,
                GetAllOpenStoresWorker.getOneTimeWorkRequest(baseActivity),
                new StoreListWorkObserver(this));
    }

    private void getFuelPrices() {
        // Fuel prices use their own unique name with KEEP; ListRefreshWorkObserver handles the
        // result.
        enqueueUniqueWorkReauth(GetAllOpenStoresFuelPricesWorker.getTag(), "GetFuelPrices", ExistingWorkPolicy.KEEP, GetAllOpenStoresFuelPricesWorker.getOneTimeWorkRequest(baseActivity), new ListRefreshWorkObserver(this));
    }

    private void getStoreFilters() {
        // Filter definitions likewise, observed by FilterWorkObserver.
        enqueueUniqueWorkReauth(GetStoreFiltersWorkers.getTag(), "GetStoreFilters", ExistingWorkPolicy.KEEP, GetStoreFiltersWorkers.getOneTimeWorkRequest(baseActivity), new FilterWorkObserver(this));
    }

    private void resetFiltersUi() {
        // Undoes what onClick did when opening the filter panel and hides the progress dialog
        // shown when filtering started.
        aboveBottomButtonContainer.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);
        changeListViewVisibility(View.VISIBLE);
        hideProgressDialog();
    }

    private void showErrorView() {
        // Shows the retry container and ends both the button's and the screen's progress
        // indicators.
        storeErrorContainer.setVisibility(View.VISIBLE);
        storeRefreshButton.hideIntermediateProgress();
        hideProgressDialog();
    }

    private void hideErrorView() {
        storeErrorContainer.setVisibility(View.GONE);
        storeRefreshButton.hideIntermediateProgress();
    }

    private void showStoreDetails(int storeNumber) {
        startActivity(FindAVeldaroStoreDetailsActivity.newIntent(baseActivity, storeNumber));
    }

    /**
     * Acts only on the keyboard Done action with non-empty text; returning true consumes the
     * action, false leaves it to default handling. The emptiness check reads the edit text's field
     * while the search text is read from textView.
     */
    private boolean handleSearchEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean result = false;
        CharSequence text = searchEditText.getTextInputEditText().getText();
        if (actionId == EditorInfo.IME_ACTION_DONE && text != null && text.length() > 0) {
            searchText = textView.getText().toString();
            isStoreSearch = true;

            // Recovers a list fragment that was attached before this reference was set.
            if (storeListFragment == null && getCurrentFragment() instanceof StoreListFragment) {
                storeListFragment = (StoreListFragment) getCurrentFragment();
            }

            showProgressDialog();
            // Without a usable list the search is logged and dropped and the dialog hidden;
            // otherwise StoreSearchListener receives the result.
            if (storeListFragment == null || !isFragmentValid(storeListFragment)) {
                Loggable.log(Log.ERROR, TAG, "Tried to perform search but storelist was null");
                hideProgressDialog();
            } else {
                storeListFragment.performSearch(searchText, true, new StoreSearchListener(this));
            }

            SoftInputManager.hideKeyboard(baseActivity, searchEditText);
            result = true;
        }
        return result;
    }

    /**
     * Resets the search field and mode and clears the list's results; wired to the clear button
     * and reachable through onSearchCloseClicked.
     */
    private void clearSearchAndHideKeyboard(View view) {
        SoftInputManager.hideKeyboard(baseActivity, searchCloseButton);
        searchEditText.clearFocus();
        searchEditText.setText(null);
        isStoreSearch = false;
        if (isFragmentValid(storeListFragment)) {
            storeListFragment.clearSearch();
        }
    }

    private void loadViewsWhenReady() {
        // All three nested checks must hold; since both network completion and the first location
        // update call this, whichever arrives second performs the load. A store error shows the
        // retry view instead of the map and list.
        if (networkCallsDone.get()) {
            if (locationReceived.get()) {
                if (!storeError.get()) {
                    // determine the user's experience type
                    User.ExperienceType experienceType;
                    // The experience type picks how the map loads: a signed-in user's own type,
                    // defaulting to standard; for a signed-out user the launch filter decides,
                    // e.g. "evCharger" gives EV_USER and "highFlowDiesel" gives TRUCKER_USER.
                    User user = PreferenceObjectWriter.getUser(baseActivity);
                    if (user != null) {
                        if(user.getUserExperienceType(baseActivity) != null) {
                            experienceType = user.getUserExperienceType(baseActivity);
                        } else {
                            experienceType = User.ExperienceType.STANDARD_USER;
                        }

                    } else if (initialFilter != null && initialFilter.equals(FindFilterEnum.nameOf(FindFilterEnum.EV_CHARGER))) {
                        experienceType = User.ExperienceType.EV_USER;
                    } else if (initialFilter != null && initialFilter.equals(FindFilterEnum.nameOf(FindFilterEnum.TRUCK_DIESEL))) {
                        experienceType = User.ExperienceType.TRUCKER_USER;
                    } else {
                        experienceType = User.ExperienceType.STANDARD_USER;
                    }

                    // load map
                    runOnUiThread(() -> loadMapForExperience(experienceType));

                    initStoreListFragment();
                    hideErrorView();
                } else {
                    runOnUiThread(this::showErrorView);
                }

                // The fuel price warning follows fuelPriceError regardless of the store error, and
                // its progress is stopped either way.
                if (fuelPriceError.get()) {
                    fuelPriceWarning.setVisibility(View.VISIBLE);
                    fuelPriceWarning.hideProgress();
                } else {
                    fuelPriceWarning.setVisibility(View.GONE);
                    fuelPriceWarning.hideProgress();
                }
            }
        }
    }

    private void networkCallsComplete() {
        // The flag is set before the check so loadViewsWhenReady sees it.
        networkCallsDone.set(true);
        loadViewsWhenReady();
    }

    private void loadMapForExperience(User.ExperienceType experienceType) {
        mapFrame.setVisibility(View.VISIBLE);
        // Passes the current stores map and the fuel prices cached in preferences at this moment.
        loadMap(stores, PreferenceObjectWriter.getFuelPrices(baseActivity), experienceType);
    }

    private void updateStoreListLocation(Location location) {
        // Needs a non-null storeListFragment; onLocationUpdated reaches this only when the
        // fragment is set.
        storeListFragment.updateLocation(location);
    }

    private void animateTopBarTitleOut() {
        AnimationHelper.animateViewLeftOffScreen(topBarTitle);
    }

    private void animateTopBarTitleIn() {
        AnimationHelper.animateViewRightToOriginalPosition(topBarTitle);
    }

    private void dismissProgressDialog() {
        hideProgressDialog();
    }
    // endregion

    // region Accessors for the work observers, search listener and runnable of this package
    AtomicBoolean getStoreError() {
        return storeError;
    }

    AtomicBoolean getFuelPriceError() {
        return fuelPriceError;
    }

    void onNetworkCallsComplete() {
        networkCallsComplete();
    }

    BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * Returns the same reference as getBaseActivity.
     */
    BaseActivity getBaseActivityRef() {
        return baseActivity;
    }

    String getLogTag() {
        return TAG;
    }

    /**
     * Observers can read and replace the store map; a replacement is what later filtering and map
     * loads use.
     */
    HashMap<String, Store> getStores() {
        return stores;
    }

    void setStores(HashMap<String, Store> stores) {
        this.stores = stores;
    }

    void fetchFuelPrices() {
        getFuelPrices();
    }

    StoreFilterFragment getFilterFragment() {
        return filterFragment;
    }

    void loadStoreFilters() {
        loadStoreFilterFragment();
    }

    void dismissProgress() {
        dismissProgressDialog();
    }

    void resetFilterViews() {
        resetFiltersUi();
    }

    void displayErrorView() {
        showErrorView();
    }

    void slideTopBarTitleOff() {
        animateTopBarTitleOut();
    }

    void restoreTopBarTitle() {
        animateTopBarTitleIn();
    }
    // endregion

    // Used by MultiTextWatcher, which shows the clear button only while there is search text.
    public static ImageButton getClearButton(FindAVeldaroActivity activity) {
        return activity.searchCloseButton;
    }

    // Entry points for the shared dispatchers (DispatchClickListener, EditorActionListener and the
    // map store refresh runnable).
    public static void onSearchCloseClicked(FindAVeldaroActivity activity, View view) {
        activity.clearSearchAndHideKeyboard(view);
    }

    public static boolean onSearchEditorAction(FindAVeldaroActivity activity, TextView textView, int actionId, KeyEvent event) {
        return activity.handleSearchEditorAction(textView, actionId, event);
    }

    /**
     * Applies marker changes on the caller's thread, without the UI-thread posting that
     * updateMapIfDifferent does, and with the same delayed dismissal once the initial load is
     * complete.
     */
    public static void refreshMapStores(FindAVeldaroActivity activity, List<String> allStoresToRemove, List<String> allStoresToAdd) {
        activity.applyMapStoreChanges(allStoresToRemove, allStoresToAdd);
    }
}
