/*
 * Carries a String, a List and a WorkSpecDao_Impl so that one of three static WorkSpecDao_Impl
 * helpers can run when a SQLiteConnection is passed to invoke: K for M 0, L for M 1, M otherwise.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class f implements Function1 {
    public final WorkSpecDao_Impl P;
    /**
     * Only the reference is stored, so changes the caller makes to the list before invoke are seen
     * by the helper.
     */
    public final List O;
    // Selects which query invoke() forwards to.
    public final int M;
    public final String N;

    public f(String str, List list, WorkSpecDao_Impl dao, int i) {
        this.M = i;
        this.N = str;
        this.O = list;
        this.P = dao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.M) {
            case 0:
                return WorkSpecDao_Impl.K(this.N, this.O, this.P, (SQLiteConnection) obj);
            case 1:
                return WorkSpecDao_Impl.L(this.N, this.O, this.P, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.M(this.N, this.O, this.P, (SQLiteConnection) obj);
        }
    }
}
