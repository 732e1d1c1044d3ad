/*
 * Throttles and starts the store proximity lookup. getStoreProximity checks the fine location
 * grant and the time since the last recorded call. It then hands a StoreProximityWorker request,
 * plus an observer wrapping the caller's callback, to the activity's unique-work queue.
 * noPermission and calledTooSoon are called directly, while work results go through the observer.
 * Static pending fields hold a store number and a WorkInfo, set and read through static accessors.
 */
package com.veldaro.consumermobile.common.util;

import android.Manifest;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.network.StoreProximityWorker;

/**
 * Enqueues the StoreProximityWorker request with a StoreProximityObserver,
 * limiting how often the call can be made.
 */
public class StoreHelper {
    public static final long TIME_BETWEEN_CALLS = 5000L; //Milliseconds between calls
    /**
     * Static state shared by all callers; stays null until set.
     */
    @Nullable
    private static WorkInfo pendingWorkInfo;
    /**
     * Store number kept between proximity calls.
     */
    private static int pendingStoreNumber = -1;

    public static int getPendingStoreNumber() {
        return pendingStoreNumber;
    }

    public static WorkInfo getPendingWorkInfo() {
        return pendingWorkInfo;
    }

    public static void setPendingStoreNumber(int pendingStoreNumber) {
        StoreHelper.pendingStoreNumber = pendingStoreNumber;
    }

    public static void setPendingWorkInfo(WorkInfo pendingWorkInfo) {
        StoreHelper.pendingWorkInfo = pendingWorkInfo;
    }


    public static void getStoreProximity(@NonNull BaseActivity activity, Location location, @NonNull StoreProximityHelperInterface sphi){
        getStoreProximity(activity, location,false, sphi);
    }

    /**
     * If fine location permission is granted, enqueues the store proximity work unless the last
     * call was made within TIME_BETWEEN_CALLS and the call is not forced.
     */
    public static void getStoreProximity(@NonNull BaseActivity activity, Location location, boolean forceCall, @NonNull StoreProximityHelperInterface callback){
        if (PermissionUtil.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Worked example: a last call 3,000 ms ago gives 3,000 > 5,000 false, so calledTooSoon
            // runs unless forceCall is set. This method reads the stored call time but does not
            // update it.
            if (forceCall || (DateUtils.getCurrentTimeMillis() - PreferenceObjectWriter.getStoreProximityLastCallTime(activity)) > TIME_BETWEEN_CALLS) {
                // KEEP is passed on, so under WorkManager's unique-work rules an unfinished work
                // with the same unique name is kept rather than replaced.
                activity.enqueueUniqueWorkReauth(StoreProximityWorker.getTag(),
                        "StoreProximityObserver",
                        ExistingWorkPolicy.KEEP,
                        StoreProximityWorker.getWorkRequest(location),
                        new StoreProximityObserver(callback, activity));
            } else{
                callback.calledTooSoon();
            }
        } else {
            callback.noPermission();
        }
    }



    /**
     * getStoreProximity calls the first two methods directly; the work results are left to the
     * StoreProximityObserver that receives this callback.
     */
    public interface StoreProximityHelperInterface{
        void noPermission();
        void calledTooSoon();
        void workSucceeded(int storeNumber, WorkInfo workInfo, Boolean storeSelectAllowed);
        void workFailed(int storeNumber, @Nullable ServerResponse serverResponse, @Nullable WorkInfo receivedWorkInfo);
    }
}
