/*
 * Packages a SQL string, a RoomRawQuery and the RawWorkInfoDao_Impl into a Function1 that receives
 * the SQLiteConnection later, so the query work runs once a connection is handed over; M chooses
 * which of three static DAO helpers gets the call.
 */
package androidx.work.impl.model;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class c implements Function1 {
    public final RoomRawQuery O;
    public final RawWorkInfoDao_Impl P;
    // Selects which query invoke() forwards to.
    public final int M;
    public final String N;

    public c(String str, RoomRawQuery query, RawWorkInfoDao_Impl dao, int i) {
        this.M = i;
        this.N = str;
        this.O = query;
        this.P = dao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.M) {
            case 0:
                // The connection arrives only as the invoke argument and is cast, so passing
                // anything other than a SQLiteConnection throws ClassCastException.
                return RawWorkInfoDao_Impl.d(this.N, this.O, this.P, (SQLiteConnection) obj);
            case 1:
                return RawWorkInfoDao_Impl.b(this.N, this.O, this.P, (SQLiteConnection) obj);
            // Every M besides 0 and 1 lands on c.
            default:
                return RawWorkInfoDao_Impl.c(this.N, this.O, this.P, (SQLiteConnection) obj);
        }
    }
}
