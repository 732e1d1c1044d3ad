package callbacks;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * Ends HomeActivity's home page call; either way the stored content is shown.
 */
public final class HomePageCallback implements BaseActivity.UniqueWorkTagObserver {
    public final HomeActivity activity;

    public HomePageCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        HomeActivity.onHomePageResult(activity);
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse failMessage, WorkInfo workInfo) {
        HomeActivity.onHomePageResult(activity);
    }

    @Override
    public void onWorkStarted() {
    }
}
