package callbacks;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * Shows the loyalty status HomeActivity's loyalty call stored. A failure keeps what is shown.
 */
public final class LoyaltyCallback implements BaseActivity.UniqueWorkTagObserver {
    public final HomeActivity activity;

    public LoyaltyCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        HomeActivity.onLoyaltyLoaded(activity);
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse failMessage, WorkInfo workInfo) {
    }

    @Override
    public void onWorkStarted() {
    }
}
