/*
 * Holds a Serializable payload and an int and turns them into a Function1 whose target depends on
 * M. Cases 0 to 3 treat the payload as a String and forward it with the int and a SQLiteConnection
 * to SystemIdInfoDao_Impl or WorkSpecDao_Impl, while the default case treats it as an ArrayList
 * and forwards it to AmbiguousColumnResolver with a List.
 */
package androidx.work.impl.model;

import androidx.room.AmbiguousColumnResolver;
import androidx.sqlite.SQLiteConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class d implements Function1 {
    // Selects which call invoke() forwards to.
    public final int M;
    public final int O;
    /**
     * Typed as Serializable so both the String and ArrayList payloads fit; the cast in invoke must
     * match the case M picks, or it throws ClassCastException.
     */
    public final Serializable N;

    public d(Serializable serializable, int i, int i2) {
        this.M = i2;
        this.N = serializable;
        this.O = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.M) {
            case 0:
                return SystemIdInfoDao_Impl.a((String) this.N, this.O, (SQLiteConnection) obj);
            case 1:
                return SystemIdInfoDao_Impl.d((String) this.N, this.O, (SQLiteConnection) obj);
            case 2:
                return WorkSpecDao_Impl.f((String) this.N, this.O, (SQLiteConnection) obj);
            case 3:
                return WorkSpecDao_Impl.A((String) this.N, this.O, (SQLiteConnection) obj);
            default:
                return AmbiguousColumnResolver.a((ArrayList) this.N, this.O, (List) obj);
        }
    }

    /**
     * Fixes M at 2, so objects built this way always forward to WorkSpecDao_Impl.f; note the (int,
     * String) order differs from the three-argument constructor.
     */
    public d(int value, String str) {
        this.M = 2;
        this.O = value;
        this.N = str;
    }
}
