/*
 * Implements the work-tag observer with empty bodies for start, success and failure, so
 * registering it makes no response to any state of the watched work.
 */
package app.login;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class EmptyWorkObserver implements BaseActivity.UniqueWorkTagObserver {
    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
    }
}
