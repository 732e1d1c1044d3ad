/*
 * Relays the outcome of a store-proximity background work request to a helper listener. On success
 * it records the WorkInfo and the store number from its output in StoreHelper's shared state,
 * notifies the listener, then stamps the last call time in preferences. Failures are forwarded
 * unchanged, and the start callback does nothing.
 */
package com.veldaro.consumermobile.common.util;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public final class StoreProximityObserver implements BaseActivity.UniqueWorkTagObserver {
    public final BaseActivity activity;
    public final StoreHelper.StoreProximityHelperInterface proximityListener;

    public StoreProximityObserver(StoreHelper.StoreProximityHelperInterface storeProximityHelperInterface, BaseActivity baseActivity) {
        this.proximityListener = storeProximityHelperInterface;
        this.activity = baseActivity;
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        this.proximityListener.workFailed(statusCode, serverResponse, workInfo);
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
    public final void onWorkStarted() {
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        // The WorkInfo must be stored first, because the next line reads it back from StoreHelper.
        StoreHelper.setPendingWorkInfo(workInfo);
        // A store number missing from the output data yields -1.
        StoreHelper.setPendingStoreNumber(StoreHelper.getPendingWorkInfo().getOutputData().getInt("com.veldaro.consumermobile.jalsatix.network.StoreProximityWorker.EXTRA_STORE_NUMBER", -1));
        this.proximityListener.workSucceeded(StoreHelper.getPendingStoreNumber(), workInfo, eTagNotCached);
        // The timestamp is written only after the listener returns, so an exception in the
        // listener skips it.
        PreferenceObjectWriter.putStoreProximityLastCallTime(this.activity, DateUtils.getCurrentTimeMillis());
    }
}
