/*
 * Builds and caches one f1 schema per message class, shared through the static instance c. On a
 * cache miss it checks the class type, gets an e1_2 descriptor from the s0_2 factory, and picks a
 * schema from the descriptor's flags.
 */
package com.google.android.gms.internal.auth;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class c1_2 {
    public static final c1_2 c = new c1_2();
    public final ConcurrentHashMap b = new ConcurrentHashMap();
    public final s0_2 a;

    public c1_2() {
        this.a = new s0_2();
    }

    /**
     * A null class throws NullPointerException with the message "messageType"; a cache hit returns
     * at once.
     */
    public final f1 a(Class cls) {
        Charset charset = zzfa.a;
        if (cls != null) {
            ConcurrentHashMap concurrentHashMap = this.b;
            f1 schema = (f1) concurrentHashMap.get(cls);
            if (schema == null) {
                s0_2 infoFactory = this.a;
                Class cls2 = g1.a;
                // The GeneratedMessage check only applies when g1 found that class, so without it
                // any non-zzev class gets past this point.
                if (!zzev.class.isAssignableFrom(cls)) {
                    Class cls3 = g1.a;
                    if (cls3 != null && !cls3.isAssignableFrom(cls)) {
                        throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                    }
                }
                e1_2 info = infoFactory.a.a(cls);
                // Flag bit 2 selects y0_2: zzev classes use the unknown-field schema g1.c, others
                // g1.b with l0_2.b. Other descriptors go through x0_2.m.
                if ((info.c & 2) == 2) {
                    if (zzev.class.isAssignableFrom(cls)) {
                        schema = new y0_2(g1.c, l0_2.a, info.a);
                    } else {
                        o1_2 fullSchema = g1.b;
                        k0_2 extensionSchema = l0_2.b;
                        if (extensionSchema != null) {
                            schema = new y0_2(fullSchema, extensionSchema, info.a);
                        } else {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }
                    }
                } else {
                    int i2 = a1_2.a;
                    boolean z = (info.c & 1) != 0;
                    int i3 = u0_2.a;
                    if (zzev.class.isAssignableFrom(cls)) {
                        if (z) {
                            schema = x0_2.m(info, q0.b, g1.c);
                        } else {
                            schema = x0_2.m(info, q0.b, g1.c);
                        }
                    } else if (z) {
                        if (l0_2.b == null) {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }
                        schema = x0_2.m(info, q0.a, g1.b);
                    } else {
                        schema = x0_2.m(info, q0.a, g1.b);
                    }
                }
                // If another thread stored a schema first, putIfAbsent returns it and that one is
                // used, so all callers share one schema per class.
                f1 schema2 = (f1) concurrentHashMap.putIfAbsent(cls, schema);
                return schema2 != null ? schema2 : schema;
            }
            return schema;
        }
        throw new NullPointerException("messageType");
    }
}
