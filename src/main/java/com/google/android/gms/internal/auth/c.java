/*
 * Pending API call that sends the boolean b to the account service through zzf. It reports success
 * itself once the remote call returns, instead of waiting for a callback. Both success and failure
 * results are h_2 objects tagged 0.
 */
package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class c extends BaseImplementation.ApiMethodImpl {
    public final boolean b;

    public c(Api api, GoogleApiClient googleApiClient, boolean z) {
        super(api, googleApiClient);
        this.b = z;
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final Result createFailedResult(Status status) {
        return new h_2(status, 0);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((com.google.android.gms.auth.account.zze) ((zzam) anyClient).getService()).zzf(this.b);
        // Success is set as soon as zzf returns without throwing; a RemoteException skips this
        // line.
        setResult(new h_2(Status.RESULT_SUCCESS, 0));
    }
}
