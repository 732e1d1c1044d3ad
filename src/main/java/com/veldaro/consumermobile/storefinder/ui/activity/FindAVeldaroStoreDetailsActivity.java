/*
 * Shows the detail screen for one store, chosen by the store number carried in the launching
 * intent. getArgumentsFromBundle loads the store and user from preferences. beforeBuildLayout then
 * either marks the data as loaded or enqueues a background fetch. buildContentView binds the views
 * and calls setStore only if the data is already loaded. setStore fills the store cell, fuel rows,
 * features, elvetro hours, phone, order button, map and diesel/EV panel. The dataLoaded and
 * viewLoaded flags, the favorite worker and the package-private accessors at the end let the
 * observer classes finish this work once a background request returns.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;

import com.google.android.gms.maps.SupportMapFragment;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.MapUtils;
import com.veldaro.consumermobile.common.util.PhoneUtil;
import com.veldaro.consumermobile.common.util.dtocomparators.StoreFeatureItemComparator;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import androidx.fragment.app.FragmentManager;
import com.veldaro.consumermobile.model.fuel.FuelPriceHelper;
import com.veldaro.consumermobile.order.ui.OrderActivity;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreAttributes;
import com.veldaro.consumermobile.storefinder.data.StoreFeatureItem;
import com.veldaro.consumermobile.storefinder.network.StoreFavoriteWorker;
import com.veldaro.consumermobile.storefinder.network.StoresGetInfoByNumbersWorker;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreCell;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreListCellViewHolder;
import com.veldaro.consumermobile.storefinder.ui.view.FindAVeldaroDieselStoreDetailsView;
import com.veldaro.consumermobile.storefinder.ui.view.FindAVeldaroEVStoreDetailsView;
import com.veldaro.consumermobile.storefinder.util.ViewUtil;
import com.veldaro.mbff.dto.ElvetroHoursMDTO;
import com.veldaro.mbff.dto.StoreFeatureMDTO;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FindAVeldaroStoreDetailsActivity extends FindAVeldaroBaseActivity {

    /**
     * Intent extra key under which newIntent stores the store number and getArgumentsFromBundle
     * reads it back.
     */
    private static final String EXTRA_STORE_DETAILS = "com.veldaro.consumermobile.storefinder.FindAVeldaroStoreDetailsFragment.EXTRA_STORE_DETAILS";

    private int storeNumber;
    private Store store;
    @Nullable
    private User user;
    private TextView fuelPriceEmpty;
    private View fuelPriceDivider;
    private LinearLayoutCompat storeFeaturesLeft;
    private LinearLayoutCompat storeFeaturesRight;
    private LinearLayoutCompat fuelPriceTextHolder;
    private VeldaroButton orderHereButton;
    private VeldaroButton directionsButton;
    private VeldaroButton phoneButton;
    private VeldaroButton favoriteButton;
    private FindAVeldaroDieselStoreDetailsView dieselView;
    private FindAVeldaroEVStoreDetailsView evView;
    private ImageView beerInStore;
    private TextView elvetroTitle;
    private ImageView elvetroIndicator;
    private LinearLayoutCompat elvetroHolder;
    private View elvetroDivider;
    /**
     * Passed to the StoreCell built in setStore; only setFuelPriceError changes it.
     */
    private boolean fuelPriceError = false;
    private View fuelPriceTitle;
    private View fuelPriceTopDivider;
    private View storeHolder;
    /**
     * Set true when stored attributes already exist, so buildContentView can call setStore
     * straight away instead of waiting for the fetch.
     */
    private final AtomicBoolean dataLoaded = new AtomicBoolean(false);
    /**
     * Set only after every view is bound, so anything reading it never sees true while the view
     * fields are still null.
     */
    private final AtomicBoolean viewLoaded = new AtomicBoolean(false);
    /**
     * Guards setFavorites so repeated taps enqueue at most one request. This class only ever sets
     * it to true; getFavoriteProcessing hands it to the observer.
     */
    private final AtomicBoolean favoriteProcessing = new AtomicBoolean(false);

    @Override
    public void beforeBuildLayout() {
        super.beforeBuildLayout();
        // Needs store from getArgumentsFromBundle; when that lookup gave null, nothing is fetched
        // and dataLoaded stays false.
        if (store != null) {
            // Calls getStoreAttributes with the true flag before the null check below, and that
            // check decides whether a network fetch is needed.
            updateCompFromStorage();
            if (store.getStoreAttributes(baseActivity) == null) {
                // No stored attributes yet, so dataLoaded stays false and buildContentView will
                // not call setStore; the load observer takes over.
                getStoreComp();
            } else {
                dataLoaded.set(true);
            }
        }
    }

    @Override
    public void buildContentView(View v, Bundle savedInstanceState) {
        super.buildContentView(v, savedInstanceState);
        // Only setStore hides this dialog, so it stays up until the store data has been applied.
        showProgressDialog();

        storeHolder = v.findViewById(R.id.store_detail_store_holder);

        beerInStore = v.findViewById(R.id.store_detail_beer_banner);

        fuelPriceTextHolder = v.findViewById(R.id.store_detail_fuel_price_holder);

        fuelPriceTitle = v.findViewById(R.id.store_detail_fuel_price_title);

        fuelPriceDivider = v.findViewById(R.id.store_detail_fuel_price_bottom_divider);

        fuelPriceEmpty = v.findViewById(R.id.store_detail_fuel_price_empty);

        storeFeaturesLeft = v.findViewById(R.id.store_detail_features_holder_left);
        storeFeaturesRight = v.findViewById(R.id.store_detail_features_holder_right);


        orderHereButton = v.findViewById(R.id.store_details_order_button);
        directionsButton = v.findViewById(R.id.store_details_directions_button);
        elvetroDivider = v.findViewById(R.id.store_detail_elvetro_bottom_divider);
        elvetroHolder = v.findViewById(R.id.store_detail_elvetro_hours_holder);
        elvetroTitle = v.findViewById(R.id.store_detail_elvetro_title);
        elvetroIndicator = v.findViewById(R.id.store_detail_elvetro_indicator);

        phoneButton = v.findViewById(R.id.store_call_button);
        favoriteButton = v.findViewById(R.id.store_details_save_button);
        fuelPriceTopDivider = v.findViewById(R.id.store_detail_fuel_price_divider);

        dieselView = v.findViewById(R.id.store_details_diesel_view);
        evView = v.findViewById(R.id.store_details_ev_view);

        // All four buttons route to onClick below, which tells them apart by view id.
        orderHereButton.setOnClickListener(this);
        directionsButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);


        // setStore writes into the views found above, so it must run after every findViewById
        // call.
        if (dataLoaded.get()) {
            setStore();
        }
        viewLoaded.set(true);
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        // Bundle.getInt returns 0 when the extra is missing, so the store and title then use store
        // number 0.
        storeNumber = bundle.getInt(EXTRA_STORE_DETAILS);
        store = PreferenceObjectWriter.getStore(baseActivity, storeNumber);
        user = PreferenceObjectWriter.getUser(baseActivity);
    }

    @Override
    public int getBottomNavItemToSelect() {
        return R.id.bottom_nav_more;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_find_a_veldaro_details_fragment;
    }

    @Override
    public String getCustomTopBarTitle() {
        // Fills the store-number format string with the number, for example 1234.
        return String.format(Locale.getDefault(), getString(R.string.store_number_format_string), storeNumber);
    }

    @Override
    public int getMapFragmentContainerId() {
        return R.id.store_detail_map;
    }

    public SupportMapFragment getMap() {
        // Stays null when the base class's mapFragment is not a SupportMapFragment.
        SupportMapFragment map = null;
        if (mapFragment instanceof SupportMapFragment) {
            map = (SupportMapFragment) mapFragment;
        }
        return map;
    }

    @Override
    public Location getMapStartingLocation() {
        return MapUtils.getLocationFromStore(store);
    }

    @Override
    public StoreCell.StoreCellViewType getStoreCellViewType() {
        return StoreCell.StoreCellViewType.STORE_DETAILS;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_blue;
    }

    @Override
    public boolean isLite() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.store_details_save_button) {
            // The tag holds the saved state set by setStoreFavoriteButton, and setFavorites asks
            // the worker for the opposite state.
            setFavorites((boolean) favoriteButton.getTag());
        } else if (id == R.id.store_details_directions_button) {
            MapUtils.launchStoreDirections(baseActivity, fragmentManager, store);
        } else if (id == R.id.store_details_order_button) {
            Intent intent = OrderActivity.newIntent(baseActivity, store.getStoreNumber());
            // The order screen starts with FLAG_ACTIVITY_NEW_TASK added.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.store_call_button) {
            PhoneUtil.makeCall(baseActivity, store.getPhone());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean showStoreListHandle() {
        return false;
    }

    public static Intent newIntent(Context context, int storeNumber) {
        Intent intent = new Intent(context, FindAVeldaroStoreDetailsActivity.class);
        // REORDER_TO_FRONT brings an already running instance of this activity to the front
        // instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_STORE_DETAILS, storeNumber);
        return intent;
    }

    /**
     * Feature name left out of the feature columns because EV availability comes from the parking
     * stall count instead.
     */
    private static final String FEATURE_NAME_ALL_EV = "evCharger";

    /**
     * Chooses at most one of the diesel and EV panels. A trucker at a store with a truck diesel
     * price sees diesel, even if they are also an EV user. An EV user sees the EV panel only when
     * the store reports a non-zero stall total. Everyone else sees neither panel, and the fuel
     * price top divider is shown. Example: an EV user at a store with 4 stalls and no truck diesel
     * price gets the EV panel. getStoreAttributes must return non-null here, because the stall
     * count is read without a check.
     */
    private void setDieselAndEV() {
        String dieselPrice = store.getFormattedFuelPriceByType("Truck Diesel");

        StoreAttributes storeAttributes = store.getStoreAttributes(this);
        int stallsTotal = storeAttributes.getEvParkingTotalStalls();
        //If a user is "trucker" we want to show them the diesel view if that feature is available
        if (user != null && user.isTrucker() && dieselPrice != null) {
            dieselView.setVisibility(View.VISIBLE);
            fuelPriceTopDivider.setVisibility(View.GONE);
            evView.setVisibility(View.GONE);
            String defPrice = store.getFormattedFuelPriceByType("DEF");
            dieselView.buildDieselView(store, dieselPrice, defPrice);
        } else if (user != null && user.isEV(this) && stallsTotal != 0) {
            dieselView.setVisibility(View.GONE);
            fuelPriceTopDivider.setVisibility(View.GONE);
            evView.setVisibility(View.VISIBLE);
            evView.buildEVView(store);
        } else {
            dieselView.setVisibility(View.GONE);
            evView.setVisibility(View.GONE);
            fuelPriceTopDivider.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds feature items from the store's features, skipping the EV charger entry, and sorts
     * them with StoreFeatureItemComparator. Null features give an empty list. Example: features A,
     * evCharger and B yield two sorted items.
     */
    private List<StoreFeatureItem> getFeaturesFromStore(Store data) {
        List<StoreFeatureItem> featureItems = new ArrayList<>();
        if (data.getStoreFeatures() != null) {
            for (StoreFeatureMDTO storeFeature : data.getStoreFeatures()) {
                StoreFeatureItem storeFeatureItem = new StoreFeatureItem(baseActivity, storeFeature);
                //exclude evCharger since we use parking stalls for this info. See setDieselAndEV method
                if (!storeFeatureItem.getFeatureName().equals(FEATURE_NAME_ALL_EV)) {
                    featureItems.add(storeFeatureItem);
                }
            }
        }

        Collections.sort(featureItems, new StoreFeatureItemComparator());
        return featureItems;
    }

    private void getStoreComp() {
        // Uses the unique name StoreDetailsGetter with KEEP, so while that work is still pending a
        // second call adds nothing; StoreDetailsLoadObserver receives the result.
        enqueueUniqueWorkReauth(
                StoresGetInfoByNumbersWorker.getTag(),
                "StoreDetailsGetter",
                ExistingWorkPolicy.KEEP,
                StoresGetInfoByNumbersWorker.getOneTimeWorkRequest(baseActivity, store.getStoreNumber()),
                new StoreDetailsLoadObserver(this));

    }

    /**
     * synchronized together with the flag check means two quick taps cannot both pass the test
     * before the flag is set.
     */
    private synchronized void setFavorites(boolean isFavorite) {
        if (!favoriteProcessing.get()) {
            favoriteProcessing.set(true);
            showProgressDialog();
            // Uses the unique name StoreFavorites with KEEP and sends the inverted state, so a
            // saved store is removed and an unsaved one is added.
            enqueueUniqueWorkReauth(
                    StoreFavoriteWorker.getTag(),
                    "StoreFavorites",
                    ExistingWorkPolicy.KEEP,
                    StoreFavoriteWorker.getOneTimeWorkRequest(baseActivity, storeNumber, !isFavorite),
                    new SetFavoriteWorkObserver(this));
        }
    }

    /**
     * Applies the loaded store to every section of the screen and ends by hiding the progress
     * dialog shown in buildContentView. It writes into the bound views, so it needs
     * buildContentView to have run.
     */
    void setStore() {

        // Distance is set on the store before the StoreCell is built, so the cell can show it;
        // with no last location the store is left unchanged.
        Location location = getLastLocation();
        if (location != null) {
            store.calculateMilesFromUser(location);
        }
        // A missing user counts as not a trucker.
        boolean isTrucker = false;
        if (user != null) {
            isTrucker = user.isTrucker();
        }
        // The cell block is skipped when the holder view is absent, but the rest of the screen is
        // still filled.
        if (storeHolder != null) {
            StoreListCellViewHolder storeListCellViewHolder = new StoreListCellViewHolder(storeHolder);
            updateCompFromStorage();
            StoreCell storeCell = new StoreCell(
                    store,
                    store.isStoreFavorite(user),
                    StoreCell.StoreCellViewType.STORE_DETAILS,
                    fuelPriceError,
                    isTrucker);

            storeListCellViewHolder.bindData(
                    baseActivity,
                    -1,
                    storeCell,
                    1,
                    new EmptyGridViewListener());
        }
        setStoreFavoriteButton();

        // The beer banner shows only when an alcohol type is present and the store's state is
        // exactly PA.
        if (store.getAlcoholType() != null && store.getState() != null
                && store.getState().equals("PA")) {
            beerInStore.setVisibility(View.VISIBLE);
        } else {
            beerInStore.setVisibility(View.GONE);
        }
        // Counts the fuel rows added; zero shows the empty-price label below.
        int gradesAdded = 0;

        if (store.getFuelPrice(baseActivity,false) != null && store.getFuelPrice(
                baseActivity,false).getFuelGrades() != null) {
            // Each grade name becomes one row with its formatted price. Example: two grades add
            // two rows, then one update line, and gradesAdded ends at 2.
            for (String key : store.getFuelPrice(baseActivity,false).getFuelGrades().keySet()) {
                double value = store.getFuelPrice(baseActivity,false).getFuelGrades().get(key);
                View fuelPriceRow = LayoutInflater.from(baseActivity).inflate(R.layout.component_fuel_price_row, fuelPriceTextHolder, false);
                ((TextView) fuelPriceRow.findViewById(R.id.fuel_description_text)).setText(key);
                ((TextView) fuelPriceRow.findViewById(R.id.fuel_price_text)).setText(FuelPriceHelper.getFormattedFuelPrice(value));
                fuelPriceTextHolder.addView(fuelPriceRow);
                gradesAdded++;
            }
            if (gradesAdded > 0) {
                TextView fuelUpdateText = new TextView(baseActivity);
                LinearLayoutCompat.LayoutParams updatedTextLP = new LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The update line gets the standard left margin and the component spacing on top.
                updatedTextLP.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.standard_margin),
                        getResources().getDimensionPixelSize(R.dimen.component_spacing),
                        0,
                        0);
                fuelUpdateText.setLayoutParams(updatedTextLP);

                // With a stored sync time the line shows it in the locale's short date-time style;
                // without one it shows the fuel price error text even though rows were listed.
                OffsetDateTime lastSync = PreferenceObjectWriter.getFuelLastSyncTime(baseActivity);
                if (lastSync != null) {
                    fuelUpdateText.setText(String.format(getString(R.string.prices_updated), DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(DateUtils.getLocalDateTimeFromOffsetDateTime(lastSync))));
                } else {
                    fuelUpdateText.setText(getString(R.string.fuel_prices_error));
                }
                fuelPriceTextHolder.addView(fuelUpdateText);

            }
        }

        if (gradesAdded == 0) {
            fuelPriceEmpty.setVisibility(View.VISIBLE);
        } else {
            fuelPriceEmpty.setVisibility(View.GONE);
        }

        // Splits the filtered, sorted features across the left and right columns.
        ViewUtil.addFeaturesToColumns(baseActivity, getFeaturesFromStore(store), storeFeaturesLeft, storeFeaturesRight);

        if (store.isElvetroOffered()) {
            // The whole elvetro block shows only when elvetro is offered and at least one day of
            // hours exists; otherwise all four elvetro views are hidden.
            if (store.getElvetroHours() != null && !store.getElvetroHours().isEmpty()) {
                elvetroTitle.setVisibility(View.VISIBLE);
                elvetroHolder.setVisibility(View.VISIBLE);
                elvetroDivider.setVisibility(View.VISIBLE);
                elvetroIndicator.setVisibility(View.VISIBLE);
                boolean elvetroAvailable = false;
                // elvetroAvailable is declared outside the loop, so once any row sets it, later
                // rows keep it unless the attributes turn it off. The title and indicator are
                // rewritten on every pass and show the state after the last row.
                for (ElvetroHoursMDTO elvetroHours : store.getElvetroHours()) {
                    View elvetroRow = LayoutInflater.from(baseActivity).inflate(R.layout.component_elvetro_text, elvetroHolder, false);
                    TextView dayOfWeekText = elvetroRow.findViewById(R.id.elvetro_hours_day_of_week);
                    TextView hours1 = elvetroRow.findViewById(R.id.elvetro_hours_1);
                    TextView hours2 = elvetroRow.findViewById(R.id.elvetro_hours_2);
                    if (elvetroHours.getDayOfWeek() != null) {
                        dayOfWeekText.setText(elvetroHours.getDayOfWeek().toString());
                    }
                    // Compares the row's day with today's DayOfWeek name, ignoring case, so MONDAY
                    // and Monday both match on a Monday.
                    boolean isToday = elvetroHours.getDayOfWeek() != null
                            && elvetroHours.getDayOfWeek().toString().equalsIgnoreCase(LocalDate.now().getDayOfWeek().name());
                    // Only the first time range is displayed; a second range matters below only
                    // for the available-now check.
                    if (elvetroHours.getAvailableHours() != null && elvetroHours.getAvailableHours().size() > 0) {
                        if (isToday && DateUtils.isNowBetweenTimes("HH:mm", elvetroHours.getAvailableHours().get(0).getStartTime(), elvetroHours.getAvailableHours().get(0).getEndTime())) {
                            elvetroAvailable = true;
                        }
                        String startTime = elvetroHours.getAvailableHours().get(0).getStartTime();
                        String endTime = elvetroHours.getAvailableHours().get(0).getEndTime();
                        // Each time is converted from the HH:mm:ss pattern to hh:mm a, and the two
                        // are joined with a dash.
                        hours1.setText(DateUtils.getPlainDateFromString("HH:mm:ss", "hh:mm a", startTime) + " - " + DateUtils.getPlainDateFromString("HH:mm:ss", "hh:mm a", endTime));
                    }
                    if (elvetroHours.getAvailableHours() != null && elvetroHours.getAvailableHours().size() > 1) {
                        if (isToday && DateUtils.isNowBetweenTimes("HH:mm", elvetroHours.getAvailableHours().get(1).getStartTime(), elvetroHours.getAvailableHours().get(1).getEndTime())) {
                            elvetroAvailable = true;
                        }
                    }
                    // Elvetro disabled in the attributes forces "unavailable" even inside listed
                    // hours.
                    if (store.getStoreAttributes(baseActivity) != null) {
                        if (!store.getStoreAttributes(baseActivity).isElvetroEnabled()) {
                            elvetroAvailable = false;
                        }
                    }
                    if (elvetroAvailable) {
                        elvetroIndicator.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(baseActivity, R.color.veldaro_green)));
                        elvetroTitle.setText(getString(R.string.elvetro_available));
                    } else {
                        elvetroIndicator.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(baseActivity, R.color.veldaro_red)));
                        elvetroTitle.setText(getString(R.string.elvetro_unavailable));
                    }

                    elvetroHolder.addView(elvetroRow);
                }

            } else {
                hideElvetro();
            }
        } else {
            hideElvetro();
        }

        // The number is formatted with US conventions; without a phone number the call button is
        // hidden.
        if (store.getPhone() != null) {
            phoneButton.setText(PhoneNumberUtils.formatNumber(store.getPhone(), "US"));
        } else {
            phoneButton.setVisibility(View.GONE);
        }

        StoreAttributes attributes = store.getStoreAttributes(baseActivity);

        // Ordering is enabled only when attributes exist and the store is not closed or closing
        // soon, has anywhere ordering enabled, and is neither disconnected nor temporarily closed.
        // Null attributes disable it.
        orderHereButton.setEnabled(attributes != null && !attributes.isClosedOrClosingSoon() && attributes.isAnywhereEnabled() && !attributes
                .isDisconnected() && !attributes.isTemporarilyClosed());
        // The map gets one entry keyed by the store number as text, for example "1234".
        HashMap<String, Store> storeNumbers = new HashMap<>();
        storeNumbers.put(String.valueOf(store.getStoreNumber()), store);
        // Without a user the map uses the standard experience type.
        if (user != null) {
            loadMap(storeNumbers, PreferenceObjectWriter.getFuelPrices(baseActivity), user.getUserExperienceType(baseActivity));
        } else {
            loadMap(storeNumbers, PreferenceObjectWriter.getFuelPrices(baseActivity), User.ExperienceType.STANDARD_USER);
        }
        // Runs last so the diesel/EV choice sets the final visibility of the fuel price top
        // divider.
        setDieselAndEV();

        hideProgressDialog();

    }

    /**
     * Styles the save button for the current state and stores that state as a Boolean tag, which
     * onClick reads. It does nothing before the button is bound.
     */
    private void setStoreFavoriteButton() {
        if (favoriteButton != null) {
            if (store.isStoreFavorite(user)) {
                favoriteButton.setText(getString(R.string.store_saved));
                favoriteButton.setColorTheme(VeldaroButton.COLOR_THEME_BLUE);
                favoriteButton.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(baseActivity, R.color.white)));
                favoriteButton.setTextColor(R.color.white);
                favoriteButton.setStrokeColor(R.color.veldaro_blue);
                favoriteButton.setTag(true);
            } else {
                favoriteButton.setText(getString(R.string.save_store));
                favoriteButton.setColorTheme(VeldaroButton.COLOR_THEME_WHITE);
                favoriteButton.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(baseActivity, R.color.tertiary_gray)));
                favoriteButton.setTextColor(R.color.tertiary_gray);
                favoriteButton.setStrokeColor(R.color.tertiary_gray);
                favoriteButton.setTag(false);

            }
        }
    }

    /**
     * Hides all four elvetro views together, so no title or divider is left without its hours.
     */
    private void hideElvetro() {
        elvetroTitle.setVisibility(View.GONE);
        elvetroHolder.setVisibility(View.GONE);
        elvetroDivider.setVisibility(View.GONE);
        elvetroIndicator.setVisibility(View.GONE);
    }

    /**
     * The returned attributes are discarded; the call is made only for its effect with the true
     * flag.
     */
    void updateCompFromStorage() {
        store.getStoreAttributes(baseActivity, true);

    }

    // Accessors for StoreDetailsLoadObserver and SetFavoriteWorkObserver.
    AtomicBoolean getDataLoaded() {
        return dataLoaded;
    }

    /**
     * Lets an observer tell whether the views exist before it calls setStore.
     */
    AtomicBoolean getViewLoaded() {
        return viewLoaded;
    }

    AtomicBoolean getFavoriteProcessing() {
        return favoriteProcessing;
    }

    /**
     * Takes effect only in the StoreCell built by the next setStore call.
     */
    void setFuelPriceError(boolean fuelPriceError) {
        this.fuelPriceError = fuelPriceError;
    }

    int getStoreNumber() {
        return storeNumber;
    }

    /**
     * Only replaces the field; the screen does not change until setStore runs again.
     */
    void setStore2(Store store) {
        this.store = store;
    }

    void setUser(User user) {
        this.user = user;
    }

    /**
     * Re-applies only the save button styling and tag, not the rest of the screen.
     */
    void updateFavoriteState() {
        setStoreFavoriteButton();
    }

    /**
     * This and the next two accessors return the same baseActivity reference.
     */
    BaseActivity getBaseActivity() {
        return baseActivity;
    }

    BaseActivity getBaseActivityCopy() {
        return baseActivity;
    }

    BaseActivity getBaseActivityReference() {
        return baseActivity;
    }

    /**
     * Returns this activity's support fragment manager, not the fragmentManager field used for
     * directions.
     */
    FragmentManager getActivityFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * setStore appends fuel rows into this holder without clearing it first.
     */
    LinearLayoutCompat getFuelPriceTextHolder() {
        return fuelPriceTextHolder;
    }

    /**
     * Left column that ViewUtil fills with features in setStore.
     */
    LinearLayoutCompat getStoreFeaturesLeft() {
        return storeFeaturesLeft;
    }

    LinearLayoutCompat getStoreFeaturesRight() {
        return storeFeaturesRight;
    }

    /**
     * setStore adds one inflated row per elvetro day to this holder.
     */
    LinearLayoutCompat getElvetroHolder() {
        return elvetroHolder;
    }
}
