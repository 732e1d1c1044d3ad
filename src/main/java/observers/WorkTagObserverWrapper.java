package observers;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

/**
 * Hands each work event on to the observer that it wraps.
 */
public final class WorkTagObserverWrapper implements BaseActivity.UniqueWorkTagObserver {
    public final BaseActivity.UniqueWorkTagObserver observer;

    public WorkTagObserverWrapper(BaseActivity.UniqueWorkTagObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onWorkStarted() {
        observer.onWorkStarted();
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean result) {
        observer.onWorkSucceeded(workInfo, result);
    }

    @Override
    public void onWorkFailed(int errorCode, ServerResponse serverResponse, WorkInfo workInfo) {
        observer.onWorkFailed(errorCode, serverResponse, workInfo);
    }
}
