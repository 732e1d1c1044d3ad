package collections;

import java.util.HashSet;

/**
 * Set helpers of the DTOs, under the names they call: each adds the last field name to the set of
 * all fields and returns a fresh, empty set for the required names (AppUtils.addAndNewSet).
 */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static HashSet<String> addAndNewSet(HashSet<String> fields, String field) {
        return AppUtils.addAndNewSet(fields, field);
    }

    public static HashSet<String> addAndCreateSet(HashSet<String> fields, String field) {
        return AppUtils.addAndNewSet(fields, field);
    }
}
