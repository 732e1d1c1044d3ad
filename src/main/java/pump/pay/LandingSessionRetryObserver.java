/*
 * Handles the outcome of the work that retries starting a pump-and-pay session on the landing
 * screen, using the retry-specific context and condition accessors of the activity. Failure builds
 * an error text from the status code, the server message and the generic error string, saves it as
 * the retry failure condition and shows the landing fragment with it. Success reads the session
 * from preferences into the activity and routes it to the not-at-store view or to the ready step.
 */
package pump.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayLandingActivity;
import com.ust.sheetzretapp.R;

public final class LandingSessionRetryObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayLandingActivity activity;

    public LandingSessionRetryObserver(PumpAndPayLandingActivity pumpAndPayLandingActivity) {
        this.activity = pumpAndPayLandingActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        String messageForErrorDialog = DialogHelper.getMessageForErrorDialog(PumpAndPayLandingActivity.getRetrySessionErrorContext(activity), statusCode, serverResponse.message(), activity.getString(R.string.common_generic_error_message));
        PumpAndPayLandingActivity.setRetrySessionFailureCondition(activity, activity.getSessionFailureCondition(messageForErrorDialog));
        activity.showLandingFragment(PumpAndPayLandingActivity.getRetrySessionFailureCondition(activity));
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        activity.pumpSession = PreferenceObjectWriter.getPumpSession(PumpAndPayLandingActivity.getRetrySessionPrefContext(activity));
        // Store number -1 leads to the not-at-store view and returns early; any other number,
        // including 0, goes on to onPumpSessionReady.
        if (activity.pumpSession.getStoreNumber() == -1) {
            PumpAndPayLandingActivity.setRetrySessionNotAtStoreCondition(activity, activity.getNotAtStoreCondition());
            activity.showLandingFragment(PumpAndPayLandingActivity.getRetrySessionNotAtStoreCondition(activity));
            return;
        }
        PumpAndPayLandingActivity.onPumpSessionReady(activity);
    }
}
