/*
 * Observer for work that runs before the PIN screen picks its fragment. Failure and success both
 * call showCorrectFragment, so the outcome never changes what is shown, and the start callback
 * does nothing.
 */
package app.pin;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;

public final class PinShowFragmentObserver implements BaseActivity.UniqueWorkTagObserver {

    public final PinActivity activity;

    public PinShowFragmentObserver(PinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        activity.showCorrectFragment();
    }

    @Override
    public void onWorkStarted() {

    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean isSameAcc) {
        activity.showCorrectFragment();
    }
}
