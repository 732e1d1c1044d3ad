/*
 * Backs the map abstraction with the Google Maps SDK: newInstance creates a SupportMapFragment,
 * prepare waits for its map asynchronously and then builds markers from the stores and their fuel
 * prices, and later calls move the camera or show and hide stores. Two or more stores go through a
 * ClusterManager whose items are also kept in a store-number map, so addStores and removeStores
 * can toggle them. A single store becomes one plain marker, and no stores add nothing. Every tap
 * on a store marker is reported to the listener given to init, so init should run before the map
 * is ready.
 */
package com.veldaro.consumermobile.storefinder.ui.map;

import android.Manifest;
import android.content.Context;
import android.location.Location;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.MapUtils;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.model.fuel.FuelPriceHelper;
import com.veldaro.consumermobile.model.fuel.FuelPricesList;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreClusterItem;
import com.veldaro.mbff.dto.FuelGradesMDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoogleMapsFragmentInterface implements MapFragmentInterface {

    /**
     * Null until the getMapAsync callback in prepare runs; moveMapTo checks for this, the other
     * camera methods expect the map to be ready.
     */
    private GoogleMap googleMap;
    private boolean isLite = false;
    private MarkerClickedInterface markerClickedInterface;
    private ClusterManager<StoreClusterItem> clusterManager;
    /**
     * Every cluster item built by addItems, keyed by store number as a string such as "1234";
     * entries stay here after removal so they can be added again.
     */
    private final HashMap<String, StoreClusterItem> items = new HashMap<>();

    public void addStores(List<String> storeNumbers) {
        for (String storeNumber : storeNumbers) {
            StoreClusterItem item = items.get(storeNumber);
            // The isAdded flag keeps an item from entering the clusterer twice when a number
            // repeats across calls.
            if (item != null && !item.isAdded()) {
                item.setAdded(true);
                clusterManager.addItem(item);
            }
        }
        // With one store or none, no ClusterManager is built and items stays empty, so the loop
        // finds nothing and this check skips the re-cluster.
        if (clusterManager != null) {
            clusterManager.cluster();
        }
    }

    private void addItems(ClusterManager<StoreClusterItem> clusterManager, List<Store> stores,
                          FuelPricesList fuelPricesList, boolean isTruckerUser) {

        for (Store store : stores) {
            int storeNumber = store.getStoreNumber();
            // Prices are looked up by store number as a string; a missing list or store leaves
            // both prices null.
            FuelGradesMDTO fuelGradesDTO = fuelPricesList != null ? fuelPricesList.getFuelPrices(String.valueOf(storeNumber)) : null;
            String regularFuelPrice = null;
            String secondFuelPrice = null;
            if (fuelGradesDTO != null && fuelGradesDTO.getFuelGrades() != null) {
                for (String fuelType : fuelGradesDTO.getFuelGrades().keySet()) {
                    // Values are unboxed to double, so each grade present in the map needs a
                    // non-null price.
                    double fuelPrice = fuelGradesDTO.getFuelGrades().get(fuelType);

                    if (fuelType.equals("Regular 87")) {
                        regularFuelPrice = FuelPriceHelper.getFormattedFuelPriceForMap(fuelPrice);

                    }
                    // Only one second price is kept. For a trucker with Regular 87 at 3.19,
                    // Unleaded 88 at 3.05 and Truck Diesel at 4.09, regular is formatted from
                    // 3.19, second from 4.09, and 3.05 is ignored; a non-trucker would get 3.05
                    // instead.
                    if (fuelType.equals("Unleaded 88") && !isTruckerUser) {
                        secondFuelPrice = FuelPriceHelper.getFormattedFuelPriceForMap(fuelPrice);
                    } else if (fuelType.equals("Truck Diesel") && isTruckerUser) {
                        secondFuelPrice = FuelPriceHelper.getFormattedFuelPriceForMap(fuelPrice);
                    }
                }
            }
            StoreClusterItem item = new StoreClusterItem(store, regularFuelPrice, secondFuelPrice, null, null, store.hasEv());
            items.put(String.valueOf(storeNumber), item);
            clusterManager.addItem(item);
        }
    }

    @Override
    public void init(Context context, MarkerClickedInterface markerClickedInterface) {
        this.markerClickedInterface = markerClickedInterface;
    }

    @Override
    public void moveMapTo(BaseActivity baseActivity, double latitude, double longitude) {
        if (googleMap != null) {
            // Zoom 12 is closer than the 10 used for the first view in prepare.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12);
            // Skips the move while the activity is going away; runOnUiThread lets this be called
            // from a background thread.
            if (!baseActivity.isDestroyed() && !baseActivity.isFinishing()) {
                baseActivity.runOnUiThread(() -> moveCamera(cameraUpdate));
            }

        }
    }

    @Override
    public Fragment newInstance(Location userLocation, boolean isLite) {
        this.isLite = isLite;
        return SupportMapFragment.newInstance(new GoogleMapOptions()
                .liteMode(isLite));
    }

    @Override
    public void prepare(BaseActivity baseActivity, Fragment fragment, Location userLocation, final HashMap<String, Store> filteredStoresMap, FuelPricesList fuelPricesList, User.ExperienceType experienceType) {
        // Only the SupportMapFragment returned by newInstance can be prepared.
        if (!(fragment instanceof SupportMapFragment)) {
            throw new IllegalArgumentException("The fragment should be a MapSupportFragment");
        }
        ((SupportMapFragment) fragment)
                .getMapAsync(map -> {
                    this.googleMap = map;
                    // The values are copied into a list; HashMap gives no fixed order, and neither
                    // branch of setUpClusterer depends on one.
                    setUpClusterer(baseActivity, map, new ArrayList<>(filteredStoresMap.values()),
                            fuelPricesList, experienceType);
                    if (userLocation != null) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), 10));
                    }

                    // setMyLocationEnabled throws a SecurityException without location permission,
                    // so the location dot is only turned on once fine location is granted.
                    if (PermissionUtil.checkPermission(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION))
                        map.setMyLocationEnabled(true);
                });
    }

    public void removeStores(List<String> storeNumbers) {
        for (String storeNumber : storeNumbers) {
            StoreClusterItem item = items.get(storeNumber);
            if (item != null && item.isAdded()) {
                item.setAdded(false);
                // The item keeps its entry in items, so a later addStores call can bring it back.
                clusterManager.removeItem(items.get(storeNumber));
            }
        }
        if (clusterManager != null) {
            clusterManager.cluster();
        }
    }

    @Override
    public void showSingleMapMarker(Context context, Store store) {
        LatLng latLng = new LatLng(store.getLatitude(), store.getLongitude());
        // Pans without changing zoom, unlike moveMapTo.
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    private void moveCamera(CameraUpdate cameraUpdate) {
        googleMap.moveCamera(cameraUpdate);
    }

    private void setUpClusterer(BaseActivity baseActivity, GoogleMap googleMap, List<Store> stores, FuelPricesList
            fuelPricesList, User.ExperienceType experienceType) {

        // More than one store is clustered; exactly one is drawn as a single marker with no
        // ClusterManager; an empty list adds nothing.
        if (stores.size() > 1) {
            clusterManager = new ClusterManager<>(baseActivity, googleMap);
            clusterManager.setRenderer(new GoogleMapCustomIconRenderer(baseActivity, googleMap, clusterManager, experienceType));
            clusterManager.setAlgorithm(new PreCachingAlgorithmDecorator<StoreClusterItem>(new NonHierarchicalDistanceBasedAlgorithm<StoreClusterItem>()));

            // As camera-idle listener the ClusterManager re-clusters after each pan or zoom.
            googleMap.setOnCameraIdleListener(clusterManager);

            clusterManager.setOnClusterItemClickListener(listener -> onClusterItemClick(listener));

            googleMap.setOnCameraIdleListener(clusterManager);
            // Marker taps go to the ClusterManager, which calls the item click listener set above
            // for single store markers.
            googleMap.setOnMarkerClickListener(clusterManager);
            addItems(clusterManager, stores, fuelPricesList, experienceType.equals(User.ExperienceType.TRUCKER_USER));
        } else if (stores.size() == 1) {
            // Repeats the grade selection of addItems, then picks label and color as the renderer
            // does, so a lone store looks like a clustered one.
            int storeNumber = stores.get(0).getStoreNumber();
            FuelGradesMDTO fuelGradesDTO = fuelPricesList != null ? fuelPricesList.getFuelPrices(String.valueOf(storeNumber)) : null;
            String regularFuelPrice = null;
            String secondFuelPrice = null;
            if (fuelGradesDTO != null && fuelGradesDTO.getFuelGrades() != null) {
                for (String fuelType : fuelGradesDTO.getFuelGrades().keySet()) {
                    if (fuelType.equals("Regular 87")) {
                        regularFuelPrice = FuelPriceHelper.getFormattedFuelPriceForMap(fuelGradesDTO.getFuelGrades().get(fuelType));
                    }
                    if (fuelType.equals("Unleaded 88") && !experienceType.equals(User.ExperienceType.TRUCKER_USER)) {
                        secondFuelPrice = FuelPriceHelper.getFormattedFuelPriceForMap(fuelGradesDTO.getFuelGrades().get(fuelType));
                    } else if (fuelType.equals("Truck Diesel") && experienceType.equals(User.ExperienceType.TRUCKER_USER)) {
                        secondFuelPrice = FuelPriceHelper.getFormattedFuelPriceForMap(fuelGradesDTO.getFuelGrades().get(fuelType));
                    }
                }
            }
            String secondFuelName = baseActivity.getString(R.string.e15_fuel_name);
            int color = R.color.veldaro_blue;
            if (experienceType.equals(User.ExperienceType.TRUCKER_USER)) {
                secondFuelName = baseActivity.getString(R.string.d_fuel_name);
                color = R.color.trucker_color;
            }
            Marker marker = googleMap.addMarker(MapUtils.getMarkerOptionsForMarker(baseActivity, stores.get(0), regularFuelPrice, secondFuelPrice, color, secondFuelName, experienceType, stores.get(0).hasEv()));
            marker.setTag(storeNumber);
            // The listener ignores which marker was tapped and always reports this one store.
            googleMap.setOnMarkerClickListener(listener -> onMarkerClick(storeNumber, listener));

        }
    }

    private boolean onClusterItemClick(StoreClusterItem clusterItem) {
        markerClickedInterface.storeMarkerClicked(clusterItem.getStoreNumber());
        // Returning true consumes the tap, so the map's default centering and info window don't
        // happen.
        return true;
    }

    private boolean onMarkerClick(int storeNumber, Marker marker) {
        markerClickedInterface.storeMarkerClicked(storeNumber);
        return true;
    }

    // Entry points for the shared map dispatchers (ForwardingDispatcher, ModeCallbackDispatcher,
    // SwitchRunnable).
    public static boolean handleClusterItemClick(GoogleMapsFragmentInterface mapInterface, StoreClusterItem clusterItem) {
        return mapInterface.onClusterItemClick(clusterItem);
    }

    public static boolean handleMarkerClick(GoogleMapsFragmentInterface mapInterface, int storeNumber, Marker marker) {
        return mapInterface.onMarkerClick(storeNumber, marker);
    }

    /**
     * Forwards straight to moveCamera, without the null and activity checks that moveMapTo makes.
     */
    public static void d(GoogleMapsFragmentInterface mapInterface, CameraUpdate cameraUpdate) {
        mapInterface.moveCamera(cameraUpdate);
    }
}
