/*
 * Handles a refreshed session from background work. The stored session is accepted only if it
 * exists, has a store and matches the current store; otherwise the screen closes. On acceptance it
 * replaces the activity's session, reloads the lookup fragment's cells from that session's pick
 * list and starts the session tracker.
 */
package app.jalsatix.callbacks;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.consumermobile.jalsatix.ui.JalsaTixActivity;

public final class JalsaTixSessionObserver implements BaseActivity.UniqueWorkTagObserver {

    public final JalsaTixActivity activity;

    public JalsaTixSessionObserver(JalsaTixActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkFailed(int requestId, ServerResponse response, WorkInfo workInfo) {
        JalsaTixActivity.getItemLookUpFragment(activity).updateFailed();
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean mobileIDEnabled) {
        // The mobileIDEnabled flag is ignored.
        JalsaTixSession jalsaTixSession = PreferenceObjectWriter.getJalsaTixSession(JalsaTixActivity.getSessionLookupContext(activity));
        // -1 marks a session without a store
        if (jalsaTixSession == null || jalsaTixSession.getStoreNumber() == -1) {
            activity.finish();
        } else {
            // A store change, e.g. current store 12 and refreshed store 15, closes the screen
            // rather than switching stores.
            if (JalsaTixActivity.getJalsaTixSession(activity).getStoreNumber() != jalsaTixSession.getStoreNumber()) {
                activity.finish();
            } else {
                // The session is set first, and the pick list is then read using the refreshed
                // session id.
                JalsaTixActivity.setJalsaTixSession(activity, jalsaTixSession);
                JalsaTixActivity.getItemLookUpFragment(activity).updateCells(PreferenceObjectWriter.getSessionPickList(JalsaTixActivity.getPickListContext(activity), jalsaTixSession.getSessionId()));
                activity.startSessionTracker();
            }
        }
    }

    @Override
    public final void onWorkStarted() {
    }
}
