/*
 * Adapts two unrelated calls into a Kotlin Function1 around one stored List. An M of 0 passes it,
 * with the invoke argument cast to WorkDatabase, to StatusRunnable.d; any other M passes it with
 * the raw argument to SequencesKt___SequencesKt$minus$4.a.
 */
package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt$minus$4;

public final class e_2 implements Function1 {
    public final List N;
    // Selects which call invoke() forwards to.
    public final int M;

    public e_2(List list, int i) {
        this.M = i;
        this.N = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.M) {
            case 0:
                return StatusRunnable.d(this.N, (WorkDatabase) obj);
            default:
                return SequencesKt___SequencesKt$minus$4.a(this.N, obj);
        }
    }
}
