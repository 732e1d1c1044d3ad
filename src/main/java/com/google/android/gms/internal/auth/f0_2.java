/*
 * Orders zzef byte strings lexicographically with bytes compared as unsigned values, so 0x80 (128)
 * sorts after 0x01 rather than before it.
 */
package com.google.android.gms.internal.auth;

import java.util.Comparator;
import java.util.NoSuchElementException;

public final class f0_2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        zzef first = (zzef) obj;
        zzef second = (zzef) obj2;
        int zzd = first.zzd();
        int zzd2 = second.zzd();
        int i = 0;
        int i2 = 0;
        while (i < zzd && i2 < zzd2) {
            if (i >= zzd) {
                throw new NoSuchElementException();
            }
            // Masking with 255 turns a signed byte such as -128 into 128 before comparing.
            Integer valueOf = Integer.valueOf(first.a(i) & 255);
            if (i2 >= zzd2) {
                throw new NoSuchElementException();
            }
            int compareTo = valueOf.compareTo(Integer.valueOf(second.a(i2) & 255));
            if (compareTo != 0) {
                return compareTo;
            }
            i++;
            i2++;
        }
        // All shared bytes are equal, so the shorter string sorts first: [1, 2] against [1, 2, 3]
        // compares 2 with 3 and returns a negative value.
        return Integer.valueOf(first.zzd()).compareTo(Integer.valueOf(second.zzd()));
    }
}
