/*
 * Handles the outcome of the work that starts a pump-and-pay session from the landing screen.
 * Failure turns the status code and server message, with the generic error string passed in, into
 * an error text, stores it as the session failure condition and shows the landing fragment for it.
 * Success loads the session from preferences into the activity and either shows the not-at-store
 * condition or continues with the ready session.
 */
package pump.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayLandingActivity;
import com.ust.sheetzretapp.R;

public final class LandingSessionObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayLandingActivity activity;

    public LandingSessionObserver(PumpAndPayLandingActivity pumpAndPayLandingActivity) {
        this.activity = pumpAndPayLandingActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        String messageForErrorDialog = DialogHelper.getMessageForErrorDialog(PumpAndPayLandingActivity.getStartSessionErrorContext(activity), statusCode, serverResponse.message(), activity.getString(R.string.common_generic_error_message));
        PumpAndPayLandingActivity.setStartSessionFailureCondition(activity, activity.getSessionFailureCondition(messageForErrorDialog));
        activity.showLandingFragment(PumpAndPayLandingActivity.getStartSessionFailureCondition(activity));
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        activity.pumpSession = PreferenceObjectWriter.getPumpSession(PumpAndPayLandingActivity.getStartSessionPrefContext(activity));
        // A store number of -1 selects the not-at-store condition; the early return keeps
        // onPumpSessionReady from running for such a session.
        if (activity.pumpSession.getStoreNumber() == -1) {
            PumpAndPayLandingActivity.setStartSessionNotAtStoreCondition(activity, activity.getNotAtStoreCondition());
            activity.showLandingFragment(PumpAndPayLandingActivity.getStartSessionNotAtStoreCondition(activity));
            return;
        }
        PumpAndPayLandingActivity.onPumpSessionReady(activity);
    }
}
