/*
 * Takes the store proximity result for one location and writes it into the BaseLandingActivity's
 * shared state: the flag that proximity has been checked, the store number and object, and
 * storeProxIsOut cleared. It then calls decideNextStep. calledTooSoon and noPermission leave that
 * state unchanged.
 */
package com.veldaro.consumermobile.common.ui.landing;

import android.location.Location;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.util.StoreHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public final class StoreProximityResultHandler implements StoreHelper.StoreProximityHelperInterface
{
	final public BaseLandingActivity activity;
	final public Location location;

	public StoreProximityResultHandler(BaseLandingActivity activity, Location location)
	{
		this.activity = activity;
		this.location = location;
	}

	@Override
	public final void calledTooSoon()
	{
	}

	@Override
	public final void noPermission()
	{
	}

	@Override
	public final void workFailed(int status, ServerResponse response, WorkInfo workInfo)
	{
		// Failure still marks the check as done, so decideNextStep goes on without store data;
		// here the dialog is hidden before that call.
		activity.storeProximityHasBeenCalled.set(true);
		activity.hideProgressDialog();
		activity.storeProxIsOut.set(false);
		activity.decideNextStep();
	}

	@Override
	public final void workSucceeded(int storeNumber, WorkInfo workInfo, Boolean response)
	{
		activity.storeProximityHasBeenCalled.set(true);
		activity.atStoreNumber = storeNumber;
		// A store number of -1 means the location is not at a store; the store object is then
		// cleared rather than left from an earlier check.
		if (storeNumber != -1)
		{
			activity.atStoreObject = PreferenceObjectWriter.getStore(BaseLandingActivity.getBaseActivityOf(activity), storeNumber);
		}
		else
		{
			// remember locations already known not to be at a store
			activity.atStoreObject = null;
			activity.notInStoreCoordinatesAlreadyChecked.add(location);
		}
		activity.storeProxIsOut.set(false);
		// On success decideNextStep runs before the progress dialog is hidden, the reverse of the
		// failure order.
		activity.decideNextStep();
		activity.hideProgressDialog();
	}
}
