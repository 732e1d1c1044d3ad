/*
 * Operations a message schema offers, as returned by c1_2.a, including comparing, hashing, parsing
 * and merging messages.
 */
package com.google.android.gms.internal.auth;

public interface f1 {
    boolean a(zzev message, zzev other);

    int b(zzev message);

    void c(Object message, byte[] data, int position, int limit, d0_2 holder);

    void d(Object message, Object other);

    boolean e(Object message);

    Object zzd();

    void zze(Object message);
}
