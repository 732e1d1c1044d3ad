package app.inapp;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

/**
 * Runs when campaignDispatchTimeout ends before the screen becomes visible. setState nulls
 * campaignTimer on any state change, so a null timer means there is nothing left to do.
 */
public final class ScreenTimeoutTask extends SafetyUtil.SafeRunnable {
    public final ActivityScreen screen;

    public ScreenTimeoutTask(ActivityScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void runImpl() {
        SafetyUtil.assertOnMain();

        ActivityScreen s = screen;
        if(s.campaignTimer == null) {
            return;
        }
        s.campaignTimer.cancel();
        s.campaignTimer = null;

        // state 0 is invisible
        if (s.state < 1) {
            Logger.log(2000, "Screen", null, "[", s.contextId, "] Clearing all handlers and held campaigns, screen still not visible");
            s.dispatcher.unregisterContext(s.contextId);
        }
    }

}
