/*
 * Turns an int reply from the auth_api_phone service into a Task result by completing the
 * TaskCompletionSource it was built with.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntegerResultCallback extends zzd {
    public final TaskCompletionSource completionSource;

    public IntegerResultCallback(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void zzb(Status status, int value) {
        // A successful status makes value the task result; any other status fails the task with an
        // ApiException built from the status.
        TaskUtil.setResultOrApiException(status, value, completionSource);
    }
}
