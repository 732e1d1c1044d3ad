/*
 * Supplier that always returns the one value given at construction, with equality and hashing
 * based on that value.
 */
package com.google.android.gms.internal.auth;

import app.binding.MessageFormatter;

import java.io.Serializable;
import java.util.Arrays;

public final class a0_2 implements Serializable, zzdj {
    final Object zza;

    public a0_2(Object obj) {
        this.zza = obj;
    }

    @Override
    public final Object zza() {
        return this.zza;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array, so the result is consistent with equals for equal held
        // values.
        return Arrays.hashCode(new Object[]{this.zza});
    }

    @Override
    public final String toString() {
        // Calls toString on the held value, so a null value throws NullPointerException here.
        return MessageFormatter.StringHelpers.concat3Builder("Suppliers.ofInstance(", this.zza.toString(), ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof a0_2) {
            Object obj2 = this.zza;
            Object obj3 = ((a0_2) obj).zza;
            // The same reference, including both null, counts as equal; otherwise this side's
            // equals decides.
            if (obj2 != obj3 && !obj2.equals(obj3)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
