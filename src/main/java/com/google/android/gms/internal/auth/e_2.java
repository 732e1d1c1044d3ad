/*
 * Pending API call that asks the account service, through zzd, for an account for the string b.
 * The result arrives asynchronously through a d callback in mode 0, which calls setResult with a
 * g_2. Failures become a g_2 holding the failed status and the placeholder account.
 */
package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class e_2 extends BaseImplementation.ApiMethodImpl {
    public final String b;

    public e_2(Api api, GoogleApiClient googleApiClient, String str) {
        super(api, googleApiClient);
        this.b = str;
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final Result createFailedResult(Status status) {
        return new g_2(status, null);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((com.google.android.gms.auth.account.zze) ((zzam) anyClient).getService()).zzd(new d(0, this), this.b);
    }
}
