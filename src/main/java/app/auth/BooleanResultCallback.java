/*
 * Turns a boolean reply from the auth_api_phone service into a Task result by completing the
 * TaskCompletionSource it was built with.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanResultCallback extends zzf {
    public final TaskCompletionSource completionSource;

    public BooleanResultCallback(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void zzb(Status status, boolean value) {
        // A successful status makes value the task result; any other status fails the task with an
        // ApiException built from it.
        TaskUtil.setResultOrApiException(status, value, completionSource);
    }
}
