package callbacks;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.order.data.OrderInterface;

/**
 * Ends the call that fetches the store of a pending order tapped on HomeActivity: the order
 * details open, or the error is shown.
 */
public final class OpenStoreCallback implements BaseActivity.UniqueWorkTagObserver {
    public final HomeActivity activity;
    public final OrderInterface order;

    public OpenStoreCallback(HomeActivity activity, OrderInterface order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        HomeActivity.onOrderStoreLoaded(activity, order);
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse failMessage, WorkInfo workInfo) {
        HomeActivity.onWorkError(activity, statusCode, failMessage, activity.getString(R.string.common_generic_error_message), "HomeActivityGetOpenStoreError");
    }

    @Override
    public void onWorkStarted() {
    }
}
