/*
 * Captures a WorkDatabase, a string and a WorkManagerImpl. When run, it passes all three to
 * CancelWorkRunnable.b for M 0, or to CancelWorkRunnable.e for any other M.
 */
package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

public final class a implements Runnable {
    public final WorkDatabase N;
    public final WorkManagerImpl P;
    // Selects which cancel routine run() forwards to.
    public final int M;
    public final String O;

    public a(WorkDatabase database, String str, WorkManagerImpl manager, int i) {
        this.M = i;
        this.N = database;
        this.O = str;
        this.P = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.M) {
            case 0:
                // The break keeps case 0 from falling into the default branch and running both
                // routines.
                CancelWorkRunnable.b(this.N, this.O, this.P);
                break;
            default:
                CancelWorkRunnable.e(this.N, this.O, this.P);
                break;
        }
    }
}
