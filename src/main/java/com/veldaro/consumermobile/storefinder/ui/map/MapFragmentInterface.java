/*
 * Abstracts the store-finder map so a screen can create its fragment, load it with stores, fuel
 * prices and the user's experience type, then move or focus it. init sets the tap callback,
 * newInstance builds the fragment, and prepare expects that same fragment.
 */
package com.veldaro.consumermobile.storefinder.ui.map;

import android.content.Context;
import android.location.Location;

import androidx.fragment.app.Fragment;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.model.fuel.FuelPricesList;
import com.veldaro.consumermobile.storefinder.data.Store;

import java.util.HashMap;

public interface MapFragmentInterface {
    void init(Context context, MarkerClickedInterface markerClickedInterface);

    void prepare(BaseActivity baseActivity, Fragment fragment, Location
            userLocation, HashMap<String, Store> filteredStoresMap, FuelPricesList fuelPricesList,
                 User.ExperienceType experienceType);

    void moveMapTo(BaseActivity baseActivity, double latitude, double longitude);

    void showSingleMapMarker(Context context, Store store);

    Fragment newInstance(Location location, boolean isLite);

    interface MarkerClickedInterface {
        /**
         * Receives the store number of the tapped marker.
         */
        void storeMarkerClicked(int storeNumber);

    }

    interface MapLoadedInterface {
        void mapLoaded();

    }
}
