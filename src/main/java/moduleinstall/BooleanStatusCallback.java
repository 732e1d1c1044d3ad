/*
 * Completes a task with Boolean.TRUE when the service reports a successful status, and fails it
 * with an ApiException otherwise.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanStatusCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource source;

    /**
     * The client argument is not kept; only the task source is used.
     */
    public BooleanStatusCallback(zay client, TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback
    public final void onResult(Status status) {
        // The try variant leaves a task that is already complete unchanged instead of throwing.
        TaskUtil.trySetResultOrApiException(status, Boolean.TRUE, this.source);
    }
}
