/*
 * Shows a map fragment inside the header view of a store-list screen. Before layout it creates a
 * Google Maps fragment interface wired to a callback dispatcher. When the content is built it
 * either adds a new map fragment under a fixed tag or, after a restore, finds the existing one by
 * that tag. Subclasses supply the container id, and loadMap hands store and fuel data to the
 * interface.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldaro.consumermobile.common.ui.BaseStoreListActivity;
import com.veldaro.consumermobile.common.ui.view.CallbackDispatcher;
import com.veldaro.consumermobile.common.util.MapUtils;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.model.fuel.FuelPricesList;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.ui.map.GoogleMapsFragmentInterface;
import com.veldaro.consumermobile.storefinder.ui.map.MapFragmentInterface;

import java.util.HashMap;

public abstract class FindAVeldaroBaseActivity extends BaseStoreListActivity {

    /**
     * Tag that lets the fragment manager find the same map fragment again after the activity is
     * recreated.
     */
    private static final String TAG_MAP = "com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity.FindAVeldaroActivity.TAG_MAP";

    protected FrameLayout mapFrame;

    protected Fragment mapFragment;

    protected MapFragmentInterface mapFragmentInterface;

    public abstract int getMapFragmentContainerId();

    @Override
    public void beforeBuildLayout() {
        super.beforeBuildLayout();
        mapFragmentInterface = new GoogleMapsFragmentInterface();
        // mapFragmentInterface must be set here before initMapFragment or loadMap use it, or those
        // calls fail on a null reference.
        mapFragmentInterface.init(baseActivity, new CallbackDispatcher(this, 10));
    }

    @Override
    public void buildContentView(View headerView, Bundle savedInstanceState) {
        super.buildContentView(headerView, savedInstanceState);
        mapFrame = (FrameLayout) headerView.findViewById(getMapFragmentContainerId());
        // After a restore the fragment manager re-adds its saved fragments itself, so adding
        // another here would put a second map in the container.
        if (savedInstanceState == null) {
            initMapFragment();
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(getMapFragmentContainerId(), mapFragment, TAG_MAP);
            ft.commit();
        } else {
            // Returns null if no fragment with TAG_MAP was saved.
            mapFragment = this.getSupportFragmentManager().findFragmentByTag(TAG_MAP);
        }
    }

    /**
     * Empty hook that subclasses override to react to a marker tap.
     */
    public void onMapMarkerClicked(int storeNumber) {
    }

    public void initMapFragment() {
        mapFragment = mapFragmentInterface.newInstance(getMapStartingLocation(), isLite());
    }

    public boolean isLite() {
        return false;
    }

    public Location getMapStartingLocation() {

        Location lastLocation = getLastLocation();
        // Falls back to a fixed location from MapUtils when no last known location exists.
        if (lastLocation != null)
            return lastLocation;
        else
            return MapUtils.getAltoonaLocation();

    }

    public void loadMap(final HashMap<String, Store> allLocationStoreList, FuelPricesList fuelPricesList,
                        User.ExperienceType experienceType) {
        // The map is prepared only when a user is stored in preferences; otherwise this call does
        // nothing.
        if (PreferenceObjectWriter.getUser(baseActivity) != null) {
            mapFragmentInterface.prepare(baseActivity, mapFragment, getMapStartingLocation(), allLocationStoreList, fuelPricesList, experienceType);
        }
    }
}
