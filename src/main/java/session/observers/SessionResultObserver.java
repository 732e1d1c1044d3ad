/*
 * Turns the end of a session work job into calls on a SessionListener. On success it calls
 * onSuccess and ignores the work info and flag. On failure it builds a message from the error code
 * and server message, with a generic fallback, and passes it to onFailure.
 */
package session.observers;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.ust.sheetzretapp.R;

public final class SessionResultObserver implements BaseActivity.UniqueWorkTagObserver
{
    public final BaseActivity activity;

    public final BaseSession.SessionListener listener;

    public SessionResultObserver(BaseActivity activity, BaseSession.SessionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onWorkStarted() {}

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean restoreElvetroOrder) {
        listener.onSuccess();
    }

    @Override
    public void onWorkFailed(int errorCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // serverResponse.message() is called directly, so the failure path needs a non-null server
        // response.
        listener.onFailure(DialogHelper.getMessageForErrorDialog(activity,
                errorCode,
                serverResponse.message(),
                activity.getString(R.string.common_generic_error_message)));
    }
}
