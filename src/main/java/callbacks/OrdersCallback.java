package callbacks;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * Ends HomeActivity's orders call.
 */
public final class OrdersCallback implements BaseActivity.UniqueWorkTagObserver {
    public final HomeActivity activity;

    public OrdersCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        HomeActivity.onOrdersResult(activity, true);
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse failMessage, WorkInfo workInfo) {
        HomeActivity.onOrdersResult(activity, false);
    }

    @Override
    public void onWorkStarted() {
    }
}
