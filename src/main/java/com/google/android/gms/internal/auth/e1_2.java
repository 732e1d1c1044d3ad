/*
 * Holds a default message instance, an object array and an integer flag word c that is decoded
 * from chars.
 */
package com.google.android.gms.internal.auth;

public final class e1_2 {
    public final int c;
    public final Object[] b;
    public final zzfx a;

    public e1_2(zzfx defaultInstance, Object[] objects) {
        this.a = defaultInstance;
        this.b = objects;
        char charAt = "".charAt(0);
        // A char below 55296 is the whole value.
        if (charAt < 55296) {
            this.c = charAt;
            return;
        }
        // Larger values are stored as 13-bit chunks in consecutive chars.
        int value = charAt & 8191;
        int index = 1;
        int shift = 13;
        while (true) {
            int next = index + 1;
            charAt = "".charAt(index);
            if (charAt < 55296) {
                break;
            }
            value |= (charAt & 8191) << shift;
            shift += 13;
            index = next;
        }
        // The first char below 55296 ends the run and supplies the highest bits above the
        // collected chunks.
        this.c = value | (charAt << shift);
    }
}
