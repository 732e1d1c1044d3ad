package callbacks;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * Ends the call that saves or removes the in-store favorite from HomeActivity.
 */
public final class FavoriteStoreCallback implements BaseActivity.UniqueWorkTagObserver {
    public final HomeActivity activity;

    public FavoriteStoreCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        HomeActivity.onFavoriteSaved(activity);
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse failMessage, WorkInfo workInfo) {
        HomeActivity.onWorkError(activity, statusCode, failMessage, activity.getString(R.string.set_favorites_error), "StoreWorkersFavoriteError");
    }

    @Override
    public void onWorkStarted() {
    }
}
