/*
 * Wraps a map from fuel grade name to FuelGradesMDTO, together with a network-error flag, and
 * carries both across Parcel boundaries. The Parcel constructor must read the fields in the order
 * writeToParcel writes them: the map first, then the flag.
 */
package com.veldaro.consumermobile.model.fuel;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.mbff.dto.FuelGradesMDTO;
import com.veldaro.mbff.dto.FuelPricesMDTO;

import java.util.HashMap;

import parcel.IndexedParcelableCreator;

public class FuelPricesList extends BaseParcelable {
	public static final Parcelable.Creator<FuelPricesList> CREATOR = new IndexedParcelableCreator(6);

	//Model properties
	private HashMap<String, FuelGradesMDTO> fuelPrices;
	private boolean networkError = false;

	public FuelPricesList(FuelPricesMDTO fuelPricesMDTO, boolean networkError) {
		if (fuelPricesMDTO != null){
			// The map is copied into a new HashMap, so later puts or removes on the DTO's map
			// don't reach this list. A null DTO gives an empty map, so getFuelPrices returns null
			// for any grade.
			fuelPrices = new HashMap<>(fuelPricesMDTO.getStoreFuelGrades());
		} else {
			fuelPrices = new HashMap<>();
		}
		this.networkError = networkError;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public FuelGradesMDTO getFuelPrices(String gradeName) {
		if (fuelPrices != null) {
			return fuelPrices.get(gradeName);
		}
		return null;
	}

	public boolean isNetworkError() {
		return networkError;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeMap(fuelPrices);
		writeBoolean(out, networkError);
	}

	public FuelPricesList(Parcel in) {
		// readHashMap needs FuelGradesMDTO's class loader to rebuild the values that writeMap
		// wrote.
		fuelPrices = in.readHashMap(FuelGradesMDTO.class.getClassLoader());
		networkError = readBoolean(in);
	}

}
