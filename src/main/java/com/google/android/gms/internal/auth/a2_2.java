/*
 * Status callback that completes its TaskCompletionSource by passing the status and bundle to
 * b_2.a.
 */
package com.google.android.gms.internal.auth;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class a2_2 extends zzn {
    public final TaskCompletionSource a;

    public a2_2(TaskCompletionSource taskCompletionSource) {
        this.a = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, Bundle bundle) {
        b_2.a(status, bundle, this.a);
    }
}
