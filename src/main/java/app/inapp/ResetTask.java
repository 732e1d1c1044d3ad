/*
 * Restarts time-on-page measurement on the context, on the main thread.
 */
package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

/**
 * Call from main thread only.
 */
public final class ResetTask extends SafetyUtil.SafeRunnable {

    public final CampaignContext tracker;

    public ResetTask(CampaignContext tracker) {
        this.tracker = tracker;
    }

    @Override
    public void runImpl() {
        SafetyUtil.assertOnMain();

        // Stopping first closes the running interval before a new one starts.
        tracker.stopTimeOnPage();
        tracker.startTimeOnPage();
    }
}
