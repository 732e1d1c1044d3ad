/*
 * Binds a String and a long and forwards them, together with the SQLiteConnection given to invoke,
 * to one of three static WorkSpecDao_Impl helpers: s for M 0, y for M 1, w otherwise.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class h_2 implements Function1 {
    // Selects which query invoke() forwards to.
    public final int M;
    public final long N;
    public final String O;

    /**
     * Parameters arrive as selector, string, long; every helper receives the string first and the
     * long second.
     */
    public h_2(int i, String str, long j) {
        this.M = i;
        this.N = j;
        this.O = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.M) {
            case 0:
                return WorkSpecDao_Impl.s(this.O, this.N, (SQLiteConnection) obj);
            case 1:
                return WorkSpecDao_Impl.y(this.O, this.N, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.w(this.O, this.N, (SQLiteConnection) obj);
        }
    }
}
