// Stand-in for the Glassbox session-recording SDK's ObjectUtils (the SDK is not served by any registry).
package com.soltefen.mobile.utils;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** True when both are null or the first equals the second. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
