/*
 * Watches the session-extension work: success restarts the activity's session tracker, failure is
 * logged as a warning that names the session's checkout activity, and the start event is ignored.
 */
package com.veldaro.consumermobile.common.ui;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.util.Loggable;

public final class SessionExtendObserver implements BaseActivity.UniqueWorkTagObserver {
    public final BaseActivity activity;
    public final BaseSession session;

    public SessionExtendObserver(BaseActivity activity, BaseSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onWorkSucceeded(@NonNull final WorkInfo workInfo, final Boolean completed) {
        // Neither the work info nor the completed flag is checked; reaching success alone restarts
        // tracking.
        activity.startSessionTracker();
    }

    @Override
    public void onWorkFailed(final int errorCode, final ServerResponse serverResponse,
            @NonNull final WorkInfo workInfo) {
        // Only logged; nothing here retries the extension or stops the session.
        final String errorMessage = "Failed to extend session in an activity launched for result " +
                        "from " + session.getSessionCheckoutActivityCanonicalName();
        Loggable.log(Log.WARN, activity.TAG, errorMessage);
    }

    @Override
    public void onWorkStarted() {

    }
}
