/*
 * Dismisses the holder's current alert when it runs. If the hide timer has been cancelled or was
 * never started, a queued run does nothing.
 */
package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

public final class DeferredShowTask extends SafetyUtil.SafeRunnable {

    public final ActiveMessageHolder manager;

    public DeferredShowTask(ActiveMessageHolder manager) {
        this.manager = manager;
    }

    @Override
    public void runImpl() {
        SafetyUtil.Timer deferred = this.manager.hideTimer;

        if (deferred.isCancelledOrNotStarted()) {
            return;
        }
        this.manager.dismissAlert();
    }
}
