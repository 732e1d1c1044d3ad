package app.inapp;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

/**
 * Runs when a screen's campaign timeout expires, and drops the context's handlers and held
 * campaigns if the screen is still invisible.
 */
public final class ScreenTimeoutTask extends SafetyUtil.SafeRunnable {
    public final ActivityScreen screen;

    public ScreenTimeoutTask(ActivityScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void runImpl() {
        SafetyUtil.assertOnMain();

        // setState nulls the timer on any transition, so a null timer means the screen changed
        // state and this task is stale.
        if(screen.campaignTimer == null) {
            return;
        }
        screen.campaignTimer.cancel();
        screen.campaignTimer = null;

        // state 0 is invisible
        if (screen.state < 1) {
            Logger.log(2000, "Screen", null, "[", screen.contextId, "] Clearing all handlers and held campaigns, screen still not visible");
            screen.dispatcher.unregisterContext(screen.contextId);
        }
    }

}
