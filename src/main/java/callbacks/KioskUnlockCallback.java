package callbacks;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * Ends HomeActivity's kiosk unlock call with a success or an error dialog.
 */
public final class KioskUnlockCallback implements BaseActivity.UniqueWorkTagObserver {
    public final HomeActivity activity;

    public KioskUnlockCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        HomeActivity.onKioskUnlockResult(activity, true);
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse failMessage, WorkInfo workInfo) {
        HomeActivity.onKioskUnlockResult(activity, false);
    }

    @Override
    public void onWorkStarted() {
    }
}
