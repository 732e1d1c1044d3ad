/*
 * Static helpers for the unknown fields of messages. Class loading looks for the full protobuf
 * runtime. If it is found, a records GeneratedMessage and b holds an UnknownFieldSetSchema;
 * otherwise both stay null. c always holds a new o1_2, and c1_2 uses these to choose schemas.
 */
package com.google.android.gms.internal.auth;

public abstract class g1 {
    public static final Class a;
    public static final o1_2 b;
    public static final o1_2 c;

    static {
        Class cls;
        try {
            cls = Class.forName("com.google.protobuf.GeneratedMessage");
        } catch (Throwable unused) {
            cls = null;
        }
        a = cls;
        Class schemaClass;
        try {
            schemaClass = Class.forName("com.google.protobuf.UnknownFieldSetSchema");
        } catch (Throwable unused) {
            schemaClass = null;
        }
        // Only available when the full protobuf runtime is on the classpath.
        o1_2 fullSchema = null;
        // Any failure to build the instance leaves b null, which makes c1_2 throw for non-zzev
        // classes.
        if (schemaClass != null) {
            try {
                fullSchema = (o1_2) schemaClass.getConstructor().newInstance();
            } catch (Throwable unused) {
            }
        }
        b = fullSchema;
        c = new o1_2();
    }

    /**
     * Stores i2 as a Long under key i << 3 (field 5 gives key 40). When no target is given, it
     * uses the message's own zzha.
     */
    public static Object a(Object obj, int i, int i2, Object obj2, o1_2 schema) {
        if (obj2 == null) {
            zzev message = (zzev) obj;
            obj2 = message.zzc;
            // The shared default zzha is never written to: a fresh one is created and attached to
            // the message first.
            if (obj2 == zzha.zza()) {
                zzha fields = zzha.c();
                obj2 = fields;
                message.zzc = fields;
            }
        }
        ((zzha) obj2).e(i << 3, Long.valueOf(i2));
        return obj2;
    }

    /**
     * Merges obj2's unknown fields into obj. An empty default on obj2's side changes nothing.
     */
    public static void b(o1_2 schema, Object obj, Object obj2) {
        zzev message = (zzev) obj;
        zzha fields = message.zzc;
        zzha otherFields = ((zzev) obj2).zzc;
        if (!zzha.zza().equals(otherFields)) {
            // When obj still has the shared default, zzha.b builds a new set; otherwise the
            // existing set absorbs obj2's fields in place.
            if (zzha.zza().equals(fields)) {
                fields = zzha.b(fields, otherFields);
            } else {
                fields.a(otherFields);
            }
        }
        message.zzc = fields;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null against a non-null is not.
     */
    public static boolean c(Object obj, Object obj2) {
        if (obj != obj2) {
            if (obj != null) {
                return obj.equals(obj2);
            }
            return false;
        }
        return true;
    }
}
