/*
 * Immutable title, description and image URL for a help remedy, carried across Parcel boundaries
 * as three strings. The Parcel constructor reads them in the order writeToParcel writes them, so
 * adding a field means changing both places in step.
 */
package com.veldaro.consumermobile.model.help;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import parcel.IndexedParcelableCreator;

public class HelpRemedy extends BaseParcelable {

	private final String remedyTitle;

	private final String remedyDescription;

	private final String imageUrl;

	public static final Parcelable.Creator<HelpRemedy> CREATOR = new IndexedParcelableCreator(12);

	public HelpRemedy(Parcel in) {
		remedyTitle = in.readString();
		remedyDescription = in.readString();
		imageUrl = in.readString();
	}

	public HelpRemedy(String remedyTitle, String remedyDescription, String imageUrl) {
		this.remedyTitle = remedyTitle;
		this.remedyDescription = remedyDescription;
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getRemedyDescription() {
		return remedyDescription;
	}

	public String getRemedyTitle() {
		return remedyTitle;
	}

	@Override
	public void writeToParcel(@NonNull Parcel parcel, int i) {
		// Order here is title, description, then URL, and it must match the Parcel constructor.
		// writeString accepts null, which reads back as null.
		parcel.writeString(remedyTitle);
		parcel.writeString(remedyDescription);
		parcel.writeString(imageUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
