/*
 * Account-service callback whose mode a picks the path. Mode 0 completes an e_2 call with a g_2
 * from zzb. Mode 1 completes an f call with an h_2 from zzc.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class d extends com.google.android.gms.auth.account.zza {
    public final int a;
    public final BaseImplementation.ApiMethodImpl b;

    public d(int i, BaseImplementation.ApiMethodImpl apiMethodImpl) {
        this.a = i;
        this.b = apiMethodImpl;
    }

    @Override
    public void zzb(Account account) {
        switch (this.a) {
            case 0:
                ((e_2) this.b).setResult(new g_2(account != null ? Status.RESULT_SUCCESS : zzal.a(), account));
                return;
            default:
                // Only mode 0 accepts an account callback; e_2 creates this object with 0.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void zzc(boolean z) {
        switch (this.a) {
            case 1:
                ((f) this.b).setResult(new h_2(z ? Status.RESULT_SUCCESS : zzal.a(), 1));
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
