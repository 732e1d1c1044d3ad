/*
 * Models one store row, holding the store number, favorite, diesel and fuel error flags, and a
 * view type naming the screen the row is shown on. The store object is either given to the
 * constructor or loaded later by number from shared preferences and kept in the cell. The number
 * is fixed at construction, while the store and the fuel error can be changed afterwards.
 */
package com.veldaro.consumermobile.storefinder.ui.cell;

import android.content.Context;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.storefinder.data.Store;

public class StoreCell extends CommonCell {

	private final StoreCellViewType storeCellViewType;
	private final int storeNumber;
	private boolean isFavorite;
	private Store store;
	private boolean isFuelError;
	private boolean isDiesel;

	public enum StoreCellViewType {
		FIND_A_VELDARO,
		STORE_DETAILS,
		RECEIPT
	}

	@SuppressWarnings("ConstantConditions")
	public StoreCell(@NonNull final Store store, final boolean isFavorite, final StoreCellViewType storeCellViewType, final boolean isFuelError, boolean isDiesel) {
		this.isFavorite = isFavorite;
		this.storeCellViewType = storeCellViewType;
		storeNumber = store.getStoreNumber();
		this.store = store;
		this.isFuelError = isFuelError;
		this.isDiesel = isDiesel;
	}

	/**
	 * Built from a number alone, the cell starts with no store and no fuel error, so callers need
	 * setStore or getStore(Context) to obtain the store.
	 */
	public StoreCell(final int storeNumber, final boolean isFavorite, boolean isDiesel, final StoreCellViewType storeCellViewType) {
		this.isFavorite = isFavorite;
		this.storeCellViewType = storeCellViewType;
		this.storeNumber = storeNumber;
		this.isDiesel = isDiesel;
	}

	@Override
	public int getAdapterId() {
		return CommonCellConstants.STORE_CELL;
	}

	@Override
	public String getAnalyticsName() {
		// The name is built from the number: for example, store number 42 gives "Store 42".
		return "Store " + storeNumber;
	}

	/**
	 * Returns only the store already held, so it is null for a number-built cell until setStore or
	 * getStore(Context) has filled it.
	 */
	public Store getStore() {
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

	public void setFuelError(final boolean fuelError) {
		isFuelError = fuelError;
	}

	public void setStore(final Store store) {
		this.store = store;
	}

	/**
	 * Loads the store from shared preferences on first use and keeps it; if the lookup gives null,
	 * nothing is kept and the next call tries again.
	 */
	public Store getStore(final Context context) {
		if (store == null) {
			store = PreferenceObjectWriter.getStore(context, storeNumber);
		}
		return store;
	}
}
