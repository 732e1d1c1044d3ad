/*
 * Wraps a CondimentMDTO and exposes its price, receipt text and retail modified item id, each with
 * a fallback when no DTO is held. The wrapped DTO is the only parcelled state: it is written as a
 * nested Parcelable and read back with a call chosen by API level.
 */
package com.veldaro.consumermobile.model.order;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.CondimentMDTO;

import java.math.BigDecimal;

import parcel.IndexedParcelableCreator;

public class Condiment implements Parcelable {
	public static Creator<Condiment> CREATOR = new IndexedParcelableCreator(13);

	//Model properties
	private CondimentMDTO condiment;

	public Condiment(CondimentMDTO condimentMDTO) {
		this.condiment = condimentMDTO;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public CondimentMDTO getCondimentMDTO() {
		return condiment;
	}

	/**
	 * Returns null when no DTO is wrapped, so callers doing BigDecimal arithmetic must check
	 * first.
	 */
	public BigDecimal getPrice() {
		if (condiment != null) {
			return condiment.getPrice();
		}
		return null;
	}

	public String getReceiptText() {
		if (condiment != null) {
			return condiment.getReceiptText();
		}
		return null;
	}

	public long getRetailModifiedItemId() {
		if (condiment != null) {
			return condiment.getRetailModifiedItemId();
		}
		// -1 stands in for the id when no DTO is wrapped.
		return -1;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeParcelable records the object's class with its data. A null condiment is written as
		// null and reads back as null.
		out.writeParcelable(condiment, flags);
	}

	public Condiment(Parcel in) {
		// From API 33 (TIRAMISU) the typed readParcelable overload is used. Older versions fall
		// back to the untyped overload, which is deprecated from 33 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			condiment = in.readParcelable(Condiment.class.getClassLoader(), CondimentMDTO.class);
		} else {
			condiment = in.readParcelable(Condiment.class.getClassLoader());
		}
	}
}
