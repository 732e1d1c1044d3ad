/*
 * Result of adding an account, pairing a status with an account.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.auth.account.WorkAccountApi;
import com.google.android.gms.common.api.Status;

public final class g_2 implements WorkAccountApi.AddAccountResult {
    public static final Account O = new Account("DUMMY_NAME", "com.google");
    public final Account N;
    public final Status M;

    public g_2(Status status, Account account) {
        this.M = status;
        // A null account is replaced by the shared placeholder O, so getAccount never returns
        // null.
        if (account == null) {
            this.N = O;
        } else {
            this.N = account;
        }
    }

    @Override // com.google.android.gms.auth.account.WorkAccountApi.AddAccountResult
    public final Account getAccount() {
        return this.N;
    }

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.M;
    }
}
