/*
 * Observes unique background work without reacting: all three callbacks have empty bodies, so it
 * fits where an observer is required but no response to start, success or failure is wanted.
 */
package accountsettings;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class EmptyWorkTagObserver implements BaseActivity.UniqueWorkTagObserver {
    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo info) {
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo info, Boolean eTagNotCached) {
    }
}
