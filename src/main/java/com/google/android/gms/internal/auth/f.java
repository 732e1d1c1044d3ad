/*
 * Pending API call that passes account b to the account service through zze. The outcome arrives
 * through a d callback in mode 1, which sets an h_2 tagged 1. A failure is also an h_2 tagged 1,
 * carrying the failed status.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class f extends BaseImplementation.ApiMethodImpl {
    public final Account b;

    public f(Api api, GoogleApiClient googleApiClient, Account account) {
        super(api, googleApiClient);
        this.b = account;
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final Result createFailedResult(Status status) {
        return new h_2(status, 1);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((com.google.android.gms.auth.account.zze) ((zzam) anyClient).getService()).zze(new d(1, this), this.b);
    }
}
