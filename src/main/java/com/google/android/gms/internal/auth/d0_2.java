/*
 * Mutable holder for an int, a long and an object, passed as the holder argument of f1.c.
 */
package com.google.android.gms.internal.auth;

public final class d0_2 {
    public int a;
    public long b;
    public Object c;
}
