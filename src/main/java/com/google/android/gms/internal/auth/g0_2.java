/*
 * Byte string over an array whose logical length zzc is set at construction and must fit within
 * the array.
 */
package com.google.android.gms.internal.auth;

import app.binding.MessageFormatter;

public final class g0_2 extends h0_2 {
    private final int zzc;

    public g0_2(byte[] bArr, int i) {
        super(bArr);
        // Rejects a length below 0 or above the array length before it is stored.
        zzef.b(0, i, bArr.length);
        this.zzc = i;
    }

    @Override
    public final byte a(int i) {
        // Unchecked read, used by the iterator and comparator, which check bounds themselves.
        return this.zza[i];
    }

    @Override
    public final byte zza(int i) {
        int i2 = this.zzc;
        // The OR is negative when i is below 0 or i + 1 exceeds zzc. For zzc = 4 and i = 4, 4 - 5
        // = -1 gives the "Index > length" error.
        if (((i2 - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(MessageFormatter.StringHelpers.concatIntString(i, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(androidx.camera.video.a.n("Index > length: ", i, ", ", i2));
        }
        return this.zza[i];
    }

    @Override
    public final int zzd() {
        return this.zzc;
    }
}
