/*
 * Holds the data a map clustering renderer needs for one store pin. Position and store number are
 * copied from a Store at construction, and the prices, title and snippet are the values the caller
 * computed. Only the added flag can change afterwards, through setAdded.
 */
package com.veldaro.consumermobile.storefinder.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 *  Map cluster item for a store, carrying its position, fuel prices and EV charging flag.
 */
public class StoreClusterItem implements ClusterItem {

    private final LatLng mPosition;
    private final String mSnippet;
    private final String mTitle;
    private final String regularFuelPrice;
    private final String secondFuelPrice;
    private final int storeNumber;
    private boolean added;
    private boolean hasEvCharging;

    public StoreClusterItem(@NonNull Store store, String regularFuelPrice, String secondFuelPrice, String title, String snippet, boolean hasEvCharging) {
        // Unboxes the store's Double coordinates, so a store without latitude or longitude throws
        // NullPointerException here; callers must pass a store that has both.
        this.mPosition = new LatLng(store.getLatitude(), store.getLongitude());
        this.mTitle = title;
        this.mSnippet = snippet;
        this.regularFuelPrice = regularFuelPrice;
        this.secondFuelPrice = secondFuelPrice;
        this.storeNumber = store.getStoreNumber();
        // New items start marked as added until setAdded changes it.
        this.added = true;
        this.hasEvCharging = hasEvCharging;
    }

    public StoreClusterItem(@NonNull Store store) {
        // Leaves both prices, the title and the snippet null, and the EV flag false.
        this(store, null, null, null, null, false);
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public String getRegularFuelPrice() {
        return regularFuelPrice;
    }

    public String getSecondFuelPrice() {
        return secondFuelPrice;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }

    public int getStoreNumber() {
        return storeNumber;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    @Override
    public Float getZIndex() {
        // No per-item z-index is supplied.
        return null;
    }

    public boolean hasEvCharging() {
        return hasEvCharging;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
