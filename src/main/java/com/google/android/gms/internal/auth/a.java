/*
 * Status callback that completes a TaskCompletionSource by handing the status and bundle to b_2.a.
 */
package com.google.android.gms.internal.auth;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class a extends zzj {
    public final int a;
    public final TaskCompletionSource b;

    public a(int i, TaskCompletionSource taskCompletionSource) {
        this.a = i;
        this.b = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, Bundle bundle) {
        // The 0 case and every other value make the same call, so the value of a has no effect
        // here.
        switch (this.a) {
            case 0:
                b_2.a(status, bundle, this.b);
                return;
            default:
                b_2.a(status, bundle, this.b);
                return;
        }
    }
}
