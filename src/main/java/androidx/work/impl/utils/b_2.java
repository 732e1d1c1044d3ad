/*
 * Wraps one of two CancelWorkRunnable routines as a Kotlin Function0. The selector is set by which
 * constructor is used rather than passed in.
 */
package androidx.work.impl.utils;

import androidx.work.impl.WorkManagerImpl;

import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0 {
    public final WorkManagerImpl O;
    public final String N;
    // Selects which cancel routine invoke() forwards to.
    public final int M;

    /**
     * Manager-first argument order sets M to 0, so invoke calls h with the manager and string.
     */
    public b_2(WorkManagerImpl manager, String str) {
        this.M = 0;
        this.O = manager;
        this.N = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.M) {
            case 0:
                return CancelWorkRunnable.h(this.O, this.N);
            default:
                return CancelWorkRunnable.a(this.O, this.N);
        }
    }

    /**
     * String-first order sets M to 1, so invoke calls a; the two overloads differ only in
     * parameter order.
     */
    public b_2(String str, WorkManagerImpl manager) {
        this.M = 1;
        this.N = str;
        this.O = manager;
    }
}
