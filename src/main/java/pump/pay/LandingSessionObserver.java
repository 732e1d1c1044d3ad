package pump.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayLandingActivity;
import com.ust.sheetzretapp.R;

/**
 * Handles starting a pump session from the landing screen; failure and not-at-store both end by
 * showing the landing fragment with a condition.
 */
public final class LandingSessionObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayLandingActivity activity;

    public LandingSessionObserver(PumpAndPayLandingActivity pumpAndPayLandingActivity) {
        this.activity = pumpAndPayLandingActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        PumpAndPayLandingActivity pumpAndPayLandingActivity = this.activity;
        // The server message and the generic error string go to the dialog helper, and the
        // resulting text decides which failure condition is stored.
        String messageForErrorDialog = DialogHelper.getMessageForErrorDialog(PumpAndPayLandingActivity.getStartSessionErrorContext(pumpAndPayLandingActivity), statusCode, serverResponse.message(), pumpAndPayLandingActivity.getString(R.string.common_generic_error_message));
        PumpAndPayLandingActivity.setStartSessionFailureCondition(pumpAndPayLandingActivity, pumpAndPayLandingActivity.getSessionFailureCondition(messageForErrorDialog));
        pumpAndPayLandingActivity.showLandingFragment(PumpAndPayLandingActivity.getStartSessionFailureCondition(pumpAndPayLandingActivity));
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        PumpAndPayLandingActivity pumpAndPayLandingActivity = this.activity;
        pumpAndPayLandingActivity.pumpSession = PreferenceObjectWriter.getPumpSession(PumpAndPayLandingActivity.getStartSessionPrefContext(pumpAndPayLandingActivity));
        // Store number -1 leads to the not-at-store condition and returns early; only a real store
        // number reaches onPumpSessionReady.
        if (pumpAndPayLandingActivity.pumpSession.getStoreNumber() == -1) {
            PumpAndPayLandingActivity.setStartSessionNotAtStoreCondition(pumpAndPayLandingActivity, pumpAndPayLandingActivity.getNotAtStoreCondition());
            pumpAndPayLandingActivity.showLandingFragment(PumpAndPayLandingActivity.getStartSessionNotAtStoreCondition(pumpAndPayLandingActivity));
            return;
        }
        PumpAndPayLandingActivity.onPumpSessionReady(pumpAndPayLandingActivity);
    }
}
