/*
 * Pairs a WorkSpecDao_Impl with one WorkSpec and defers the call until a SQLiteConnection is
 * supplied. An M of 0 calls b and any other value calls t, each with the DAO, the spec and the
 * connection.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class g_2 implements Function1 {
    public final WorkSpecDao_Impl N;
    public final WorkSpec O;
    // Selects which write invoke() forwards to.
    public final int M;

    public g_2(WorkSpecDao_Impl dao, WorkSpec workSpec, int i) {
        this.M = i;
        this.N = dao;
        this.O = workSpec;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.M) {
            case 0:
                return WorkSpecDao_Impl.b(this.N, this.O, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.t(this.N, this.O, (SQLiteConnection) obj);
        }
    }
}
