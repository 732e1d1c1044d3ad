/*
 * Callback that completes a TaskCompletionSource by passing the status and the account change
 * events response to b_2.a.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class c2_2 extends zzl {
    public final TaskCompletionSource a;

    public c2_2(TaskCompletionSource taskCompletionSource) {
        this.a = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, AccountChangeEventsResponse accountChangeEventsResponse) {
        b_2.a(status, accountChangeEventsResponse, this.a);
    }
}
