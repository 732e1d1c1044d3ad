/*
 * Binds a String and a WorkSpecDao_Impl into a Function1 that is later invoked with a
 * SQLiteConnection. M picks one of seven static WorkSpecDao_Impl helpers, each called with the
 * same argument order: string, DAO, connection.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class e_2 implements Function1 {
    public final WorkSpecDao_Impl O;
    // Selects which query invoke() forwards to.
    public final int M;
    public final String N;

    public e_2(String str, WorkSpecDao_Impl dao, int i) {
        this.M = i;
        this.N = str;
        this.O = dao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Cases 0 through 5 map to N, G, Q, P, J and m in turn; M equal to 6, or any value outside
        // 0 to 5, reaches S through default. The static method N is unrelated to the field N
        // passed as its first argument.
        switch (this.M) {
            case 0:
                return WorkSpecDao_Impl.N(this.N, this.O, (SQLiteConnection) obj);
            case 1:
                return WorkSpecDao_Impl.G(this.N, this.O, (SQLiteConnection) obj);
            case 2:
                return WorkSpecDao_Impl.Q(this.N, this.O, (SQLiteConnection) obj);
            case 3:
                return WorkSpecDao_Impl.P(this.N, this.O, (SQLiteConnection) obj);
            case 4:
                return WorkSpecDao_Impl.J(this.N, this.O, (SQLiteConnection) obj);
            case 5:
                return WorkSpecDao_Impl.m(this.N, this.O, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.S(this.N, this.O, (SQLiteConnection) obj);
        }
    }
}
