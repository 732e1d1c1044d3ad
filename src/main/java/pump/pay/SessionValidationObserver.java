/*
 * Checks, after the session validation work finishes, whether the stored pump session still
 * matches the one the activity holds. Failed work, a missing stored session, a store number of -1,
 * or a store number different from the current session's each finish the activity; only a matching
 * store number replaces the current session with the stored one and starts the session tracker.
 */
package pump.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;

public final class SessionValidationObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayActivity activity;

    public SessionValidationObserver(PumpAndPayActivity pumpAndPayActivity) {
        this.activity = pumpAndPayActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        this.activity.finish();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        PumpAndPaySession pumpSession = PreferenceObjectWriter.getPumpSession(PumpAndPayActivity.getSessionCheckContext(activity));
        if (pumpSession == null || pumpSession.getStoreNumber() == -1) {
            activity.finish();
        } else if (PumpAndPayActivity.getCurrentPumpSession(activity).getStoreNumber() != pumpSession.getStoreNumber()) {
            activity.finish();
        } else {
            // The stored copy replaces the current one before startSessionTracker runs.
            PumpAndPayActivity.setCurrentPumpSession(activity, pumpSession);
            activity.startSessionTracker();
        }
    }
}
