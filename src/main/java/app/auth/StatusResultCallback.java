/*
 * Completes a TaskCompletionSource from a bare Status sent back by the auth_api_phone service. The
 * kind value is stored at construction but does not change the outcome.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzi;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusResultCallback extends zzi {
    public final int kind;
    public final TaskCompletionSource completionSource;

    public StatusResultCallback(int kind, TaskCompletionSource completionSource) {
        this.kind = kind;
        this.completionSource = completionSource;
    }

    @Override
    public final void zzb(Status status) {
        // Both branches make the identical call, so every kind, including 0, completes the task
        // from the status alone: success gives a null result, failure an ApiException.
        switch (this.kind) {
            case 0:
                TaskUtil.setResultOrApiException(status, this.completionSource);
                return;
            default:
                TaskUtil.setResultOrApiException(status, this.completionSource);
                return;
        }
    }
}
