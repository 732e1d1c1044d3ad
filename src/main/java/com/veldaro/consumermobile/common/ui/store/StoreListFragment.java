package com.veldaro.consumermobile.common.ui.store;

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
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import listeners.RefreshCompObserver;
import listeners.StoreCompObserver;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreListFragment extends GridRecyclerViewFragment {

	/**
	 * Number of stores shown per page; page N starts at index N * PAGE_LENGTH.
	 */
	private static final int PAGE_LENGTH = 20;

	//Extras
	private static final String EXTRA_SHOW_TOP_HANDLE = "com.veldaro.consumermobile.common.store.EXTRA_SHOW_TOP_HANDLE";
	private static final String EXTRA_VIEW_TYPE = "com.veldaro.consumermobile.common.store.EXTRA_VIEW_TYPE";
	private static final String EXTRA_CURRENT_LOCATION = "com.veldaro.consumermobile.common.store.EXTRA_CURRENT_LOCATION";

	private StoreCell.StoreCellViewType viewType;
	@Nullable
	private List<Store> storeList;
	private boolean showTopHandle = false;
	private User user;
	private Location currentLocation;
	private int currentPage = 0;
	private String searchText = null;
	private List<Integer> storeFavorites = null;
	private int[] storesBeingUpdated = null;

	private StoreListFragmentInterface storeListFragmentInterface;
	private boolean fragmentNotifiedReady = false;

	/**
	 * currentLocation may be null, in which case calculateDistanceAndSort picks a fallback
	 * location.
	 */
	public static StoreListFragment newInstance(StoreCell.StoreCellViewType viewType, boolean showTopHandle, Location currentLocation) {
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_VIEW_TYPE, viewType);
		args.putBoolean(EXTRA_SHOW_TOP_HANDLE, showTopHandle);
		args.putParcelable(EXTRA_CURRENT_LOCATION, currentLocation);
		StoreListFragment storeListFragment = new StoreListFragment();
		storeListFragment.setArguments(args);
		return storeListFragment;
	}

	public void performSearch(String searchText) {
		performSearch(searchText, null);
	}

	/**
	 * With resetState the page and the cells are cleared before the search, so results start from
	 * page 0.
	 */
	public void performSearch(String searchText, boolean resetState, @Nullable SearchInterface searchInterface) {
		if (resetState) {
			currentPage = 0;
			clearStoreState();
		}
		performSearch(searchText, searchInterface);
	}

	/**
	 * Performs search of stores over network.
	 *
	 * @param searchText parameter to search by
	 */
	public void performSearch(String searchText, @Nullable final SearchInterface searchInterface) {
		// The request carries every store number currently held, not just the visible page.
		OneTimeWorkRequest oneTimeWorkRequest = SearchStoresWorker.getOneTimeWorkRequest(parentActivity, searchText, getStoreNumberListFromStoreList());
		this.searchText = searchText;

		// With ExistingWorkPolicy.KEEP, a new search under the same tag does not run while an
		// earlier one is still pending.
		parentActivity.enqueueUniqueWorkReauth(SearchStoresWorker.getTag(), "StoreListSearchObserver", ExistingWorkPolicy.KEEP, oneTimeWorkRequest, new SearchObserver(this, searchInterface));
	}

	/**
	 * Tells the StoreListFragment what index of stores to load based on the current
	 * page and the PAGE_LENGTH.
	 *
	 * @param page Index of the page being loaded.
	 * @return Starting index for the StoreListFragment.
	 */
	private int calculateStart(int page) {
		return page * PAGE_LENGTH;
	}

	/**
	 * Tells the StoreListFragment what index of stores to end loading based on the
	 * current page and the PAGE_LENGTH.
	 *
	 * @param page Index of the page being loaded.
	 * @return Ending index for the StoreListFragment.
	 */
	private int calculateEnd(int page) {
		// For page 0 this gives 20. It is clamped to storeList.size(), so with 7 stores end is 7
		// and subList never goes past the list.
		int end = (page+1) * PAGE_LENGTH;
		if (end > storeList.size()) {
			end = storeList.size();
		}
		return end;
	}

	private void onStoreCellsInserted(int start) {
		itemRangeInserted(calculateStart(currentPage), start);

		// Fire listener as soon as possible after we have an initial set of data
		if (currentPage == 0 && !fragmentNotifiedReady) {
			// Set first so storeListFragmentReady fires at most once per fragment instance.
			fragmentNotifiedReady = true;
			storeListFragmentInterface.storeListFragmentReady();
		}
	}

	@Override
	public String getAnalyticsName() {
		if (parentActivity instanceof FindAVeldaroActivity) {
			return "FindVeldaroMain";
		} else {
			return "OrderSelectStore";
		}
	}

	/**
	 * Sets the viewContract type enum to the proper value
	 */
	@Override
	public void getArgumentsFromBundle(Bundle extras) {
		super.getArgumentsFromBundle(extras);

		viewType = (StoreCell.StoreCellViewType) extras.getSerializable(EXTRA_VIEW_TYPE);
		showTopHandle = extras.getBoolean(EXTRA_SHOW_TOP_HANDLE);
		// HashMap values have no defined order, so calculateDistanceAndSort below is what gives
		// the list its order.
		HashMap<String, Store> stores = PreferenceObjectWriter.getStores(parentActivity);
		if (stores != null) {
			storeList = new ArrayList<>(stores.values());
		}
		currentLocation = extras.getParcelable(EXTRA_CURRENT_LOCATION);
		calculateDistanceAndSort(parentActivity, currentLocation);

	}

	@Override
	public List<CommonCell> getCells() {
		// Any call after paging drops back to page 0 and rebuilds from the first page.
		if (currentPage > 0) {
			clearStoreState();
			endlessScrollListener.setKeepLoading(true); //Reset the Endless Loading State to original state
			currentPage = 0;
		}
		// Loads only when stores are known and no cells exist yet, so repeated calls do not append
		// duplicates.
		if (storeList != null && cells.size() == 0) {
			loadNextDataFromApi(0, true);
		}
		return cells;
	}

	@Override
	public int getMaxColSpan() {
		return 1;
	}

	@Override
	public boolean isEndless() {
		return true;
	}

	@Override
	public void loadNextDataFromApi(int page, boolean clearState) {
		super.loadNextDataFromApi(page, clearState);
		// Must be set before getStoreCompForStores, which reads currentPage to choose the slice.
		currentPage = page;
		setListToVisible();

		if (storeList != null && !storeList.isEmpty()) {
			getStoreCompForStores(); //This will call addCellsAfterCompCall on completion
		} else { //storeList is null or empty
			showSearchEmptyError();
		}
		//Scroll the page back to the top
		if (page == 0) {
			recyclerView.scrollToPosition(0);
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The host context must implement StoreListFragmentInterface, or this cast throws
		// ClassCastException.
		storeListFragmentInterface = (StoreListFragmentInterface) context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cells = new ArrayList<>();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		//Switch between the list and the error view depending on whether stores are available
		if (storeList == null || storeList.isEmpty()) {
			showGenericError();
		} else {
			// Stores are present, so the error/refresh layout stays hidden.
			refreshLayout.setVisibility(View.GONE);
			parentView.setBackgroundColor(ContextCompat.getColor(parentActivity, R.color.colorBackgroundNormal));
			secondaryRefreshActionText.setVisibility(View.GONE);
		}

		// Detach the refresh button from the bottom of the refresh layout
		ConstraintSet constraintSet = new ConstraintSet();
		// clone requires refreshLayout to be a ConstraintLayout.
		constraintSet.clone(refreshLayout);
		constraintSet.clear(R.id.refreshButton, ConstraintSet.BOTTOM);
		constraintSet.applyTo(refreshLayout);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Updates the StoreCells in the list with the StoreComp by finding the matching store numbers
	 * and attaching 'gas', 'convenience' and attributes to the StoreCell.
	 *
	 */
	private void addCellsAfterCompCall() {
		List<CommonCell> newCells = new ArrayList<>();

		List<Store> subStores = storeList.subList(calculateStart(currentPage), calculateEnd(currentPage));

		HashMap<String, StoreAttributes> storeAttributes = PreferenceObjectWriter.getStoreAttributes(parentActivity);
		boolean networkError = false;
		FuelPricesList fuelPricesList = PreferenceObjectWriter.getFuelPrices(parentActivity);
		for (Store store: subStores) {
			// The attribute map is keyed by the store number as a String.
			if (storeAttributes != null && storeAttributes.containsKey(String.valueOf(store.getStoreNumber()))) {
				store.setStoreAttributes(storeAttributes.get(String.valueOf(store.getStoreNumber())));
			}
			if (fuelPricesList != null) {
				store.setFuelPriceList(fuelPricesList.getFuelPrices(String.valueOf(store.getStoreNumber())));
				// The flag comes from the whole fuel price list, so every cell on the page gets
				// the same value.
				networkError = fuelPricesList.isNetworkError();
			}
			newCells.add(new StoreCell(store, isStoreFavorite(store.getStoreNumber()), viewType, networkError, isTruckerDiesel()));
		}
		if (cells == null) {
			cells = new ArrayList<>();
		}
		cells.addAll(newCells);

		// For page 0 with 50 stores this is 20 - 0 = 20, and it is passed as the second
		// argument to itemRangeInserted.
		int start = calculateEnd(currentPage) - calculateStart(currentPage);
		//need to wait for the itemRangeInserted to finish it's cycle
		recyclerView.post(() -> onStoreCellsInserted(start));
	}


	/**
	 * Calculates the distance between the phone and the stores.
	 *
	 * @param context Context of the parent activity.
	 * @param location Location object.
	 */
	private void calculateDistanceAndSort(Context context, Location location) {
		// With no location, a user in preferences gives the MapUtils location. Otherwise the bare
		// Location is used, whose coordinates default to 0.
		if (location == null) {
			location = new Location("dummyprovider");
			// getUser also caches the user field, which isTruckerDiesel reads later.
			if (getUser(context) != null) {
				if (user.getUserAddressZip() != null && !user.getUserAddressZip().isEmpty()) {
					location = MapUtils.getAltoonaLocation();
				} else {
					location = MapUtils.getAltoonaLocation();
				}
			}
		}

		// Use the location object as a position from which to calculate miles from user
		if (storeList != null) {
			for (Store store: storeList) {
				store.calculateMilesFromUser(location);
			}
			sortStoreList(context);
		}
	}

	/**
	 * Clears all the Store state from the Fragment, also clears the list and the Endless Scrolling State
	 */
	private void clearStoreState() {
		// The adapter is notified right after the cells are emptied so the view does not hold
		// stale positions.
		cells.clear();
		notifyDataSetChanged();

		//Clear the state of endlessScrollListener if the list is endless
		if (isEndless()) {
			endlessScrollListener.resetState();
		}
	}

	public void clearSearch() {
		searchText = null;
		clearStoreState();
		loadNextDataFromApi(0, true);
	}


	/**
	 * Calls network request for store information based on current value of page * stores to display
	 */
	private void getStoreCompForStores() {

		// subList throws when fromIndex exceeds size. A start equal to size passes and yields an
		// empty slice.
		if (calculateStart(currentPage) > storeList.size()) {
			return;
		}

		List<Store> testList = storeList.subList(calculateStart(currentPage), calculateEnd(currentPage));

		int [] storeNumbers = new int[testList.size()];
		int i=0;

		for (Store store: testList) {
			storeNumbers[i] = store.getStoreNumber();
			i++;
		}

		OneTimeWorkRequest oneTimeWorkRequest = StoresGetInfoByNumbersWorker.getOneTimeWorkRequest(parentActivity, storeNumbers);

		parentActivity.enqueueUniqueWorkReauth(StoresGetInfoByNumbersWorker.getTag(), "StoreListGetStoreCompObserver", ExistingWorkPolicy.KEEP, oneTimeWorkRequest, new StoreCompObserver(this));
	}

	private List<Integer> getStoreNumberListFromStoreList() {
		List<Integer> storeNumbers = new ArrayList<>();
		if (storeList != null) {
			for (Store store: storeList) {
				storeNumbers.add(store.getStoreNumber());
			}
		}
		return storeNumbers;
	}

	/**
	 * Gets the user from PreferenceObjectWriter.
	 *
	 * @param context Context of the parent activity
	 * @return user
	 */
	private User getUser(Context context) {
		User nUser = PreferenceObjectWriter.getUser(context);
		// A null from preferences keeps the previously cached user. The cache is only replaced by
		// a different non-null user.
		if (nUser != null && !nUser.equals(user)) {
			user = nUser;
		}
		return user;
	}

	private boolean isStoreFavorite(int storeNumber) {
		// Favorites load once. Afterwards only updateFavorites replaces them.
		if (storeFavorites == null) { // Load the user's favorite list initially
			if (getUser(parentActivity) != null && getUser(parentActivity) != null) {
				storeFavorites = getUser(parentActivity).getStoreFavorites();
			} else {
				storeFavorites = new ArrayList<>();
			}
		}
		return storeFavorites.contains(storeNumber);
	}

	private boolean isTruckerDiesel() {
		return user != null && user.isTrucker();
	}

	private void onSearchEmptyRefreshClick(View view) {
		refreshButtonClicked();
	}

	private void onGenericErrorRefreshClick(View view) {
		refreshButtonClicked();
	}

	/**
	 * Refreshes the GasPrices and other info for Stores that are missing Info, then Reloads the list
	 */
	public void refreshStoreCompForStoresMissingData() {

		List<Store> missingInfoStores = new ArrayList<Store>();

		//Grab the stores that are missing info from the cells list
		for (CommonCell cell : cells) {
			if (cell instanceof StoreCell) {
				if (!((StoreCell) cell).getStore().isStoreAttributesSet()) {
					missingInfoStores.add(((StoreCell) cell).getStore());
				}
			}
		}

		//Convert the stores that we have to a list of storeNumbers
		storesBeingUpdated = new int[missingInfoStores.size()];

		int i=0;
		for (Store testStore: missingInfoStores) {
			storesBeingUpdated[i] = testStore.getStoreNumber();
			i++;
		}

		OneTimeWorkRequest oneTimeWorkRequest = StoresGetInfoByNumbersWorker.getOneTimeWorkRequest(parentActivity, storesBeingUpdated);
		// Appending the count i makes the unique tag differ between refreshes of different sizes.
		// Refreshes of equal size share a tag and fall under KEEP.
		parentActivity.enqueueUniqueWorkReauth(StoresGetInfoByNumbersWorker.getTag() + i, "StoreListRefreshComp", ExistingWorkPolicy.KEEP, oneTimeWorkRequest, new RefreshCompObserver(this));
	}

	/**
	 * Sorts the stores by the user favorite else by distance
	 * @param context
	 */
	private void sortStoreList(Context context) {
		if (storeList != null) {
			// A copy, so the comparator does not hold the user's own favorites list.
			List<Integer> nFavorites = new ArrayList<>();
			if (getUser(context) != null) {
				nFavorites.addAll(getUser(context).getStoreFavorites());
			}

			StoreComparator storeComparator = new StoreComparator(nFavorites);
			// Sorts in place. After updateStores this reorders the very list the caller passed in.
			storeList.sort(storeComparator);
		}
	}

	/**
	 * Sets the main list activity to be gone and to the error to be visible
	 */
	public void setListToGone() {
		swipeRefreshLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the main list activity to be visible and the error view to be gone
	 */
	public void setListToVisible() {
		swipeRefreshLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldShowTopHandle() {
		return showTopHandle;
	}


	public void showGenericError() {
		setListToGone();
		refreshLayout.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
		refreshDescription.setText(getString(R.string.error_generic));
		refreshDescription.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setText(getString(R.string.veldaro_try_again));
		refreshButton.setOnClickListener(this::onGenericErrorRefreshClick);
	}

	public void showSearchEmptyError() {
		setListToGone();
		refreshImageView.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.ic_magnifying_glass));
		refreshImageView.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
		refreshDescription.setText(getString(R.string.noStoresInPostalCodeRange));
		refreshDescription.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		refreshButton.setOnClickListener(this::onSearchEmptyRefreshClick);
	}

	/**
	 * Refreshes the StoreList Fragment with the new favorites
	 *
	 * @param newFavorites - new list of favorite store numbers
	 */
	public void updateFavorites(List<Integer> newFavorites) {
		storeFavorites = newFavorites;
		// Empties the recycled view pool so views from the previous list are not rebound.
		recyclerView.getRecycledViewPool().clear();
		setListToVisible();
		currentPage = 0;
		clearStoreState();
		// Re-sorts because the comparator orders favorites ahead of the others.
		calculateDistanceAndSort(parentActivity, currentLocation);
		loadNextDataFromApi(0, true);
	}

	public void updateLocation(Location newLocation) {
		// The new location replaces the stored one and is used for all later distance
		// calculations.
		currentLocation = newLocation;
		currentPage = 0;
		clearStoreState();
		calculateDistanceAndSort(parentActivity, currentLocation);
		loadNextDataFromApi(0, true);
	}

	/**
	 * Refreshes the StoreList Fragment with the new store list
	 *
	 * @param newStoreList - new list of stores
	 */
	public void updateStores(List<Store> newStoreList) {
		// The list is held by reference, not copied.
		storeList = newStoreList;
		recyclerView.getRecycledViewPool().clear();
		setListToVisible();
		currentPage = 0;
		clearStoreState();
		calculateDistanceAndSort(parentActivity, currentLocation);
		loadNextDataFromApi(0, true);
	}


	public interface StoreListFragmentInterface {
		void storeListFragmentReady();
	}

	public interface SearchInterface {
		void searchFailed();
		void searchReturned(Store store);
	}

}
