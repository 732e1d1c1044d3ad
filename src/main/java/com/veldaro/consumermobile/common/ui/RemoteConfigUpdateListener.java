/*
 * Reacts to real-time Firebase Remote Config updates: failures are only logged at verbose level,
 * while an update is activated and the activity is then told that its feature flags changed.
 */
package com.veldaro.consumermobile.common.ui;

import android.util.Log;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.veldaro.consumermobile.common.util.Loggable;

public final class RemoteConfigUpdateListener implements ConfigUpdateListener {
    public final BaseActivity activity;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigUpdateListener(BaseActivity activity, FirebaseRemoteConfig remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onError(FirebaseRemoteConfigException error) {
        Loggable.log(Log.VERBOSE, activity.TAG, "Firebase config fetch failed: " + error.getMessage());
    }

    @Override
    public void onUpdate(ConfigUpdate configUpdate) {
        // onFeatureFlagUpdate runs when activation completes, without checking the task result, so
        // it is called even if activation failed.
        Loggable.log(Log.VERBOSE, activity.TAG, "Firebase config params updated");
        // After config data is successfully fetched, it must be activated before newly fetched
        // values are returned.
        remoteConfig.activate().addOnCompleteListener(task -> activity.onFeatureFlagUpdate());
    }
}
