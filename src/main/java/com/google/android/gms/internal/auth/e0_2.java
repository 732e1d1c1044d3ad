/*
 * Iterator over the bytes of a zzef from index 0 to the length read once at construction. M is the
 * next index and N the end.
 */
package com.google.android.gms.internal.auth;

import java.util.NoSuchElementException;

public final class e0_2 implements zzea {
    public final zzef O;
    public int M;
    public final int N;

    public e0_2(zzef byteString) {
        this.O = byteString;
        this.M = 0;
        this.N = byteString.zzd();
    }

    @Override
    public final boolean hasNext() {
        return this.M < this.N;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        // Boxes the byte from zza(), so past the end it throws NoSuchElementException as well.
        return Byte.valueOf(zza());
    }

    @Override
    public final byte zza() {
        int i = this.M;
        if (i < this.N) {
            // The position advances before the read, so each index is returned exactly once.
            this.M = i + 1;
            return this.O.a(i);
        }
        throw new NoSuchElementException();
    }
}
