/*
 * Parcelable holder for an issue string and its list of customization strings, written and read in
 * the same order: issue first, then the list.
 */
package com.veldaro.consumermobile.help.data;

import app.ui.listeners.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import java.util.List;

public class CustomizationIssue extends BaseParcelable {
	public static Parcelable.Creator<CustomizationIssue> CREATOR = new SavedStateCreator(8);

	private String issue;
	private List<String> customizations;

	public CustomizationIssue(String issue, List<String> customizations) {
		this.issue = issue;
		this.customizations = customizations;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		dest.writeString(this.issue);
		dest.writeStringList(this.customizations);
	}

	/**
	 * Must read in the same order writeToParcel writes. createStringArrayList gives back a new
	 * list, or null if null was written.
	 */
	public CustomizationIssue(Parcel in) {
		this.issue = in.readString();
		this.customizations = in.createStringArrayList();
	}
}
