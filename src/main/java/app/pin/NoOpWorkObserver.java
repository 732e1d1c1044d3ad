/*
 * Work observer that reacts to nothing: start, failure and success are all empty. It serves where
 * a UniqueWorkTagObserver must be supplied but no response is wanted.
 */
package app.pin;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class NoOpWorkObserver implements BaseActivity.UniqueWorkTagObserver {

    @Override
    public void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {

    }

    @Override
    public void onWorkStarted() {

    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean isSameAcc) {

    }
}
