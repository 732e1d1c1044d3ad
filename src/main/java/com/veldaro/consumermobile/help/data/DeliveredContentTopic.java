/*
 * Parcelable entry in a help topic list: a title, an optional action string and an optional nested
 * DeliveredContentPage, written and read in that order. Equality covers all three fields and
 * compares the nested page recursively through DeliveredContentPage.equals.
 */
package com.veldaro.consumermobile.help.data;

import app.ui.listeners.SavedStateCreator;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import java.util.Objects;

public class DeliveredContentTopic extends BaseParcelable {
	public static final Parcelable.Creator<DeliveredContentTopic> CREATOR = new SavedStateCreator(10);

	private final String topic;
	@Nullable
	private final String action;
	@Nullable
	private final DeliveredContentPage contentPage;

	/**
	 * The read order must match writeToParcel. From TIRAMISU on, the typed readParcelable overload
	 * is used.
	 */
	public DeliveredContentTopic(Parcel in) {
		this.topic = in.readString();
		this.action = in.readString();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.contentPage = in.readParcelable(DeliveredContentPage.class.getClassLoader(), DeliveredContentPage.class);
		} else {
			this.contentPage = in.readParcelable(DeliveredContentPage.class.getClassLoader());
		}
	}

	public DeliveredContentTopic(String topic, @Nullable String action, @Nullable DeliveredContentPage contentPage) {
		this.topic = topic;
		this.action = action;
		this.contentPage = contentPage;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		dest.writeString(this.topic);
		dest.writeString(this.action);
		dest.writeParcelable(this.contentPage, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Nullable
	public String getAction() {
		return action;
	}

	@Nullable
	public DeliveredContentPage getContentPage() {
		return contentPage;
	}

	public String getTopic() {
		return topic;
	}

	/**
	 * Requires the exact same class, and compares nullable fields with Objects.equals so two nulls
	 * match.
	 */
	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		DeliveredContentTopic that = (DeliveredContentTopic) o;

		if (!Objects.equals(topic, that.topic)) {
			return false;
		}
		if (!Objects.equals(action, that.action)) {
			return false;
		}
		// Recurses through nested pages with DeliveredContentPage.equals, which itself compares
		// the topic lists.
		return Objects.equals(contentPage, that.contentPage);
	}

	@Override
	public int hashCode() {
		// contentPage is left out: DeliveredContentPage does not override hashCode.
		return Objects.hash(topic, action);
	}


}
