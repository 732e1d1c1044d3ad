// Stand-in for the Glassbox session-recording SDK's LifecycleTracker (the SDK is not served by any registry):
// the sensitivity policy, which tells for a view how it may be recorded.
package com.soltefen.mobile.lifecycle;

import android.util.Pair;
import android.view.View;

import com.soltefen.mobile.VisibilityFlags;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class LifecycleTracker {
    /** Flags set on single views, held weakly so that a gone view is forgotten. */
    public final Map<View, VisibilityFlags> viewFlags = Collections.synchronizedMap(new WeakHashMap<>());

    public void setViewFlags(View view, VisibilityFlags flags) {
        if (view != null && flags != null) {
            viewFlags.put(view, flags);
        }
    }

    /**
     * The view with its flags: those set on the view win over those the screen gives its selector.
     * The second of the pair is null when neither gives any.
     */
    public Pair<View, VisibilityFlags> getVisibilityFlags(View view, LifecycleState state, String relativeSelector) {
        VisibilityFlags flags = viewFlags.get(view);
        if (flags == null && state != null) {
            flags = state.getFlagsFor(relativeSelector);
        }
        return new Pair<>(view, flags);
    }
}
