package callbacks;

import android.content.Context;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * Ends the call that fetches a pending pump order tapped on HomeActivity.
 */
public final class PumpOrderCallback implements BaseActivity.UniqueWorkTagObserver {
    public final HomeActivity activity;
    public final Context context;

    public PumpOrderCallback(HomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        HomeActivity.onPumpOrderResult(activity, context, true);
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse failMessage, WorkInfo workInfo) {
        HomeActivity.onPumpOrderResult(activity, context, false);
    }

    @Override
    public void onWorkStarted() {
    }
}
