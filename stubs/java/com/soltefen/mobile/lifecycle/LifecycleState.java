// Stand-in for the Glassbox session-recording SDK's LifecycleState (the SDK is not served by any registry):
// the recording settings of the current screen, here the visibility flags it gives to view selectors.
package com.soltefen.mobile.lifecycle;

import com.soltefen.mobile.VisibilityFlags;

import java.util.Collections;
import java.util.Map;

public class LifecycleState {
    /** Flags by selector; a selector is matched when a view's relative selector ends with it. */
    public final Map<String, VisibilityFlags> selectorFlags;

    public LifecycleState(Map<String, VisibilityFlags> selectorFlags) {
        this.selectorFlags = selectorFlags != null ? selectorFlags : Collections.<String, VisibilityFlags>emptyMap();
    }

    /** The flags of the first selector the view's relative selector ends with, or null. */
    public VisibilityFlags getFlagsFor(String relativeSelector) {
        if (relativeSelector == null) {
            return null;
        }
        for (Map.Entry<String, VisibilityFlags> entry : selectorFlags.entrySet()) {
            if (relativeSelector.endsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
