package callbacks;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * Applies the user HomeActivity's user call stored. A failure keeps the user shown.
 */
public final class UserCallback implements BaseActivity.UniqueWorkTagObserver {
    public final HomeActivity activity;

    public UserCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        HomeActivity.onUserLoaded(activity);
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse failMessage, WorkInfo workInfo) {
    }

    @Override
    public void onWorkStarted() {
    }
}
