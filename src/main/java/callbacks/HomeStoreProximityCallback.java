package callbacks;

import androidx.annotation.Nullable;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.util.StoreHelper;
import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * Ends HomeActivity's store proximity check. Only a result names a store; without permission,
 * when called too soon or after a failure the store found before is kept.
 */
public final class HomeStoreProximityCallback implements StoreHelper.StoreProximityHelperInterface {
    public final HomeActivity activity;

    public HomeStoreProximityCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void noPermission() {
        HomeActivity.onStoreProximityResult(activity, null);
    }

    @Override
    public void calledTooSoon() {
        HomeActivity.onStoreProximityResult(activity, null);
    }

    @Override
    public void workSucceeded(int storeNumber, WorkInfo workInfo, Boolean storeSelectAllowed) {
        HomeActivity.onStoreProximityResult(activity, storeNumber);
    }

    @Override
    public void workFailed(int storeNumber, @Nullable ServerResponse serverResponse, @Nullable WorkInfo receivedWorkInfo) {
        HomeActivity.onStoreProximityResult(activity, null);
    }
}
