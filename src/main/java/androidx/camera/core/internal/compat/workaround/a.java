/*
 * Provides one Comparator whose rule is fixed by the integer M given at construction, with N
 * holding whatever that rule needs. M of 0 and 1 pass the pair to a static method on the
 * SurfaceSorter or MaterialButtonGroup stored in N. Any other M treats N as an array of Function1
 * selectors and compares what each one returns for the two objects.
 */
package androidx.camera.core.internal.compat.workaround;

import androidx.camera.core.impl.SessionConfig;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import comparisons.ValueComparisons;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class a implements Comparator {
    public final int M;
    public final Object N;

    public a(Object obj, int i) {
        this.M = i;
        this.N = obj;
    }

    @Override
    public final int compare(Object o, Object o2) {
        // M never changes after construction, so an instance always applies the same rule; if N or
        // the arguments are not the types a branch casts to, compare throws ClassCastException.
        switch (this.M) {
            case 0:
                return SurfaceSorter.a((SurfaceSorter) this.N, (SessionConfig.OutputConfig) o, (SessionConfig.OutputConfig) o2);
            case 1:
                return MaterialButtonGroup.a((MaterialButtonGroup) this.N, (MaterialButton) o, (MaterialButton) o2);
            default:
                // Compares by each selector in turn; the first non-equal result wins.
                Function1[] selectors = (Function1[]) this.N;
                for (Function1 function1 : selectors) {
                    int comparison = ValueComparisons.compareValues((Comparable) function1.invoke(o), (Comparable) function1.invoke(o2));
                    if (comparison != 0) {
                        return comparison;
                    }
                }
                // Reached when every selector gave equal values, or when the array is empty, so
                // the two objects tie.
                return 0;
        }
    }
}
