// Stand-in for the Glassbox session-recording SDK's VisibilityPairs (the SDK is not served by any registry).
package com.soltefen.mobile.lifecycle;

import android.util.Pair;

import com.soltefen.mobile.VisibilityFlags;

public final class VisibilityPairs {
    private VisibilityPairs() {
    }

    /** True when the pair from LifecycleTracker.getVisibilityFlags carries flags. */
    public static boolean hasFlags(Pair<?, ?> pair) {
        return pair != null && pair.second instanceof VisibilityFlags;
    }
}
