/*
 * Binder callback that completes a TaskCompletionSource from the Status a Play services call
 * reports. One status code takes its own failure path, and every other code goes through TaskUtil.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

@SuppressWarnings("unchecked")
public final class StatusTaskCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource completionSource;

    public StatusTaskCallback(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onResult(Status status) {
        // Code 6 fails the task through trySetException, which does nothing if the task is already
        // complete. Other codes go to TaskUtil, which succeeds on a successful status and
        // otherwise fails with an ApiException.
        if (status.getStatusCode() == 6) {
            completionSource.trySetException(ApiExceptionUtil.fromStatus(status));
            return;
        }
        TaskUtil.setResultOrApiException(status, completionSource);
    }
}
