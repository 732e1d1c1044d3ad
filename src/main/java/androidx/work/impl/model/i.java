/*
 * Turns one of two WorkSpecDao_Impl map loaders into a Function1. The DAO and connection are fixed
 * at construction, and invoke passes the supplied ArrayMap to q when M is 0 or to n for any other
 * value.
 */
package androidx.work.impl.model;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class i implements Function1 {
    public final WorkSpecDao_Impl N;
    public final SQLiteConnection O;
    // Selects which map loader invoke() forwards to.
    public final int M;

    public i(WorkSpecDao_Impl dao, SQLiteConnection connection, int i1) {
        this.M = i1;
        this.N = dao;
        this.O = connection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.M) {
            case 0:
                return WorkSpecDao_Impl.q(this.N, this.O, (ArrayMap) obj);
            default:
                return WorkSpecDao_Impl.n(this.N, this.O, (ArrayMap) obj);
        }
    }
}
