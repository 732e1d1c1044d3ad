/*
 * Adapts one of two static relation loaders on RawWorkInfoDao_Impl into a Kotlin Function1. The
 * DAO and an open SQLiteConnection are bound at construction, so the caller only supplies the
 * ArrayMap on invoke.
 */
package androidx.work.impl.model;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class b_2 implements Function1 {
    public final RawWorkInfoDao_Impl N;
    public final SQLiteConnection O;
    // Selects which relation loader invoke() forwards to.
    public final int M;

    public b_2(RawWorkInfoDao_Impl dao, SQLiteConnection connection, int i) {
        this.M = i;
        this.N = dao;
        this.O = connection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.M) {
            case 0:
                // An M of 0 goes to e, and any other value, not only 1, reaches a through default;
                // the argument must be an ArrayMap or the cast throws ClassCastException.
                return RawWorkInfoDao_Impl.e(this.N, this.O, (ArrayMap) obj);
            default:
                return RawWorkInfoDao_Impl.a(this.N, this.O, (ArrayMap) obj);
        }
    }
}
