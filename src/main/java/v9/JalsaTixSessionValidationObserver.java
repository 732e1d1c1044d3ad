package v9;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;

/**
 * Handles validating the stored scan-and-go session from the landing screen. The worker stores the
 * validated session; one that still has a store is resumed, otherwise a new session is started. A
 * failure shows the server's message with a retry.
 */
public final class JalsaTixSessionValidationObserver implements BaseActivity.UniqueWorkTagObserver {
    public final JalsaTixLandingActivity activity;

    public JalsaTixSessionValidationObserver(JalsaTixLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean result) {
        JalsaTixSession session = PreferenceObjectWriter.getJalsaTixSession(activity.baseActivity);
        if (session != null && session.getStoreNumber() != -1) {
            JalsaTixLandingActivity.onSessionReady(activity, session);
        } else {
            JalsaTixLandingActivity.startNewSession(activity);
        }
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        String message = DialogHelper.getMessageForErrorDialog(activity.baseActivity, statusCode, serverResponse.message(), activity.getString(R.string.common_generic_error_message));
        JalsaTixLandingActivity.showCondition(activity, activity.getSessionFailureCondition(message));
    }

    @Override
    public void onWorkStarted() {
    }
}
