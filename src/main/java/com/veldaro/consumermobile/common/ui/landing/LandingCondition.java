/*
 * Holds the visibility flags and texts for one landing screen state and carries them across Parcel
 * boundaries. By default the top panel and title are visible, the other elements are hidden and
 * both texts are null. BaseLandingFragment reads each getter to set views to VISIBLE or GONE, and
 * hides the permission button whenever its text is null. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.veldaro.consumermobile.common.ui.landing;

import app.ui.listeners.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;

public class LandingCondition extends BaseParcelable
{
	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<LandingCondition> CREATOR = new SavedStateCreator(6);
	private boolean findAVeldaroButtonVisible = false;
	private boolean loadingIconVisible = false;
	private boolean locationIconVisible = false;
	private String permissionButtonText = null;
	private boolean refreshButtonVisible = false;
	private boolean retryButtonVisible = false;
	private String titleTextViewText = null;
	private boolean titleTextViewVisbile = true;
	private boolean topLinearLayoutVisible = true;

	@Override
	public int describeContents()
	{
		// Zero because no file descriptors are written to the parcel.
		return 0;
	}

	public String getPermissionButtonText()
	{
		return permissionButtonText;
	}

	public String getTitleTextViewText()
	{
		return titleTextViewText;
	}

	public boolean isFindAVeldaroButtonVisible()
	{
		return findAVeldaroButtonVisible;
	}

	public boolean isLoadingIconVisible()
	{
		return loadingIconVisible;
	}

	public boolean isLocationIconVisible()
	{
		return locationIconVisible;
	}

	public boolean isRefreshButtonVisible()
	{
		return refreshButtonVisible;
	}

	public boolean isRetryButtonVisible()
	{
		return retryButtonVisible;
	}

	public boolean isTitleTextViewVisbile()
	{
		return titleTextViewVisbile;
	}

	public boolean isTopLinearLayoutVisible()
	{
		return topLinearLayoutVisible;
	}

	public void setFindAVeldaroButtonVisible(boolean findAVeldaroButtonVisible)
	{
		this.findAVeldaroButtonVisible = findAVeldaroButtonVisible;
	}

	public void setLoadingIconVisible(boolean loadingIconVisible)
	{
		this.loadingIconVisible = loadingIconVisible;
	}

	public void setLocationIconVisible(boolean locationIconVisible)
	{
		this.locationIconVisible = locationIconVisible;
	}

	public void setPermissionButtonText(String permissionButtonText)
	{
		this.permissionButtonText = permissionButtonText;
	}

	public void setRefreshButtonVisible(boolean refreshButtonVisible)
	{
		this.refreshButtonVisible = refreshButtonVisible;
	}

	public void setRetryButtonVisible(boolean retryButtonVisible)
	{
		this.retryButtonVisible = retryButtonVisible;
	}

	public void setTitleTextViewText(String titleTextViewText)
	{
		this.titleTextViewText = titleTextViewText;
	}

	public void setTitleTextViewVisbile(boolean titleTextViewVisbile)
	{
		this.titleTextViewVisbile = titleTextViewVisbile;
	}

	public void setTopLinearLayoutVisible(boolean topLinearLayoutVisible)
	{
		this.topLinearLayoutVisible = topLinearLayoutVisible;
	}

	@Override
	public void writeToParcel(Parcel dice, int flags)
	{
		// The order is two booleans, two strings, then five booleans. The Parcel constructor reads
		// them in exactly this order, so adding or moving a field means changing both places the
		// same way.
		writeBoolean(dice, topLinearLayoutVisible);
		writeBoolean(dice, titleTextViewVisbile);
		dice.writeString(titleTextViewText);
		dice.writeString(permissionButtonText);
		writeBoolean(dice, findAVeldaroButtonVisible);
		writeBoolean(dice, retryButtonVisible);
		writeBoolean(dice, refreshButtonVisible);
		writeBoolean(dice, locationIconVisible);
		writeBoolean(dice, loadingIconVisible);
	}

	public LandingCondition(Parcel dice)
	{
		topLinearLayoutVisible = readBoolean(dice);
		titleTextViewVisbile = readBoolean(dice);
		titleTextViewText = dice.readString();
		permissionButtonText = dice.readString();
		findAVeldaroButtonVisible = readBoolean(dice);
		retryButtonVisible = readBoolean(dice);
		refreshButtonVisible = readBoolean(dice);
		locationIconVisible = readBoolean(dice);
		loadingIconVisible = readBoolean(dice);
	}

	/**
	 * Leaves every field at its declared default.
	 */
	public LandingCondition()
	{
	}
}
