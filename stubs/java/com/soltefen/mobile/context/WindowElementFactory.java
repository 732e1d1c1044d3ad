// Stand-in for the Glassbox session-recording SDK's WindowElementFactory (the SDK is not served by any registry).
package com.soltefen.mobile.context;

import android.view.View;

import com.soltefen.mobile.context.window.WindowElement;

import java.util.Collections;

public final class WindowElementFactory {
    private WindowElementFactory() {
    }

    /** The element that stands for "no window": no root view, unknown type, never attached. */
    public static class NullWindowElement extends WindowElement {
        public NullWindowElement() {
            super(null, WindowType.Unknown, null, Collections.<View>emptyList());
        }
    }
}
