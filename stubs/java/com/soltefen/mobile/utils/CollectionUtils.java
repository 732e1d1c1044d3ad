// Stand-in for the Glassbox session-recording SDK's CollectionUtils (the SDK is not served by any registry).
package com.soltefen.mobile.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** The list's last element, the one added most recently, or the default when the list is null or empty. */
    public static <T> T elementOrDefault(List<T> list, T defaultValue) {
        if (isNullOrEmpty(list)) {
            return defaultValue;
        }
        synchronized (list) {
            return list.isEmpty() ? defaultValue : list.get(list.size() - 1);
        }
    }
}
