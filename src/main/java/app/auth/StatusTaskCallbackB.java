/*
 * Binder callback with the same logic as StatusTaskCallback: it completes the held
 * TaskCompletionSource from the reported Status, and status code 6 is handled on its own path.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusTaskCallbackB extends IStatusCallback.Stub {
    public final TaskCompletionSource completionSource;

    public StatusTaskCallbackB(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(Status status) {
        // Code 6 is turned into an ApiException through trySetException, so a task that is already
        // finished is left as it is. All other codes use TaskUtil's success-or-ApiException rule.
        if (status.getStatusCode() == 6) {
            completionSource.trySetException(ApiExceptionUtil.fromStatus(status));
            return;
        }
        TaskUtil.setResultOrApiException(status, completionSource);
    }
}
