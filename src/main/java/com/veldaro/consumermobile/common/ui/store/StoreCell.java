/*
 * Holds what one store row in a list needs: the store number, the chosen row layout, favourite,
 * diesel and fuel-error flags, and an optional Store. A cell built from a number alone starts
 * without a Store. getStore(Context) then loads that Store by number through
 * PreferenceObjectWriter and keeps it, while getStore() returns whatever is held, possibly null.
 * The view holder reads these values each time it binds a row.
 */
package com.veldaro.consumermobile.common.ui.store;

import android.content.Context;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.storefinder.data.Store;

public class StoreCell extends CommonCell {

    public enum StoreCellViewType {
        FIND_A_VELDARO,
        STORE_DETAILS,
        RECEIPT
    }

    private final StoreCellViewType storeCellViewType;
    private final int storeNumber;
    private boolean isDiesel;
    private boolean isFavorite;
    private boolean isFuelError;
    private Store store;

    /**
     * Leaves store null and isFuelError false until setStore, setFuelError or getStore(Context)
     * supplies them.
     */
    public StoreCell(int storeNumber, boolean isFavorite, boolean isDiesel, StoreCellViewType type) {
        this.isFavorite = isFavorite;
        this.storeCellViewType = type;
        this.storeNumber = storeNumber;
        this.isDiesel = isDiesel;
    }

    public StoreCell(@NonNull Store store, boolean isFavorite, StoreCellViewType type, boolean isFuelError, boolean isDiesel) {
        this.isFavorite = isFavorite;
        this.storeCellViewType = type;
        this.storeNumber = store.getStoreNumber();
        this.store = store;
        this.isFuelError = isFuelError;
        this.isDiesel = isDiesel;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.STORE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "Store " + storeNumber;
    }

    public Store getStore() {
        return store;
    }

    /**
     * Loads only when store is still null; a null result leaves it null, so the next call looks it
     * up again.
     */
    public Store getStore(Context context) {
        if (store == null) {
            store = PreferenceObjectWriter.getStore(context, storeNumber);
        }

        return store;
    }

    public StoreCellViewType getStoreCellViewType() {
        return storeCellViewType;
    }

    public int getStoreNumber() {
        return storeNumber;
    }

    public boolean isDiesel() {
        return isDiesel;
    }

    public boolean isFuelError() {
        return isFuelError;
    }

    public boolean isUserFavorite() {
        return isFavorite;
    }

    public void setFuelError(boolean fuelError) {
        isFuelError = fuelError;
    }

    /**
     * storeNumber is final and is not changed here, so the analytics name and any later lookup by
     * number keep using the number given at construction.
     */
    public void setStore(Store updatedStore) {
        this.store = updatedStore;
    }
}
