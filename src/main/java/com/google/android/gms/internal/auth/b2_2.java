/*
 * IStatusCallback binder stub that completes a TaskCompletionSource by passing the received status
 * to b_2.a with a null payload.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class b2_2 extends IStatusCallback.Stub {
    public final TaskCompletionSource a;

    public b2_2(TaskCompletionSource taskCompletionSource) {
        this.a = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback
    public final void onResult(Status status) {
        b_2.a(status, null, this.a);
    }
}
