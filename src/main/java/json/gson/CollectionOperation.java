package json.gson;

import java.util.Collection;

// Constant names are matched against JSON object keys, so they must stay as they are.
public enum CollectionOperation {
    /**
     * Each constant changes the given collection in place.
     */
    $add {
        @Override
        public void apply(Collection collection, Collection values) {
            collection.addAll(values);
        }
    },
    $remove {
        @Override
        public void apply(Collection collection, Collection values) {
            // Drops every element equal to any given value, duplicates included.
            collection.removeAll(values);
        }
    },
    $clear {
        @Override
        public void apply(Collection collection, Collection values) {
            // Ignores values, so null is accepted.
            collection.clear();
        }
    };

    public abstract void apply(Collection collection, Collection values);
}
