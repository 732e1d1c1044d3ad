/*
 * Completes a task with a null result when the service reports a successful status, and fails it
 * with an ApiException otherwise.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class VoidStatusCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource source;

    /**
     * The client argument is not kept; only the task source is used.
     */
    public VoidStatusCallback(zay client, TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback
    public final void onResult(Status status) {
        // The try variant ignores a repeated or late result once the task is done.
        TaskUtil.trySetResultOrApiException(status, null, this.source);
    }
}
