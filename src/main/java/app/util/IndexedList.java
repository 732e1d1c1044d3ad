/*
 * Holds its own copy of a list together with an int index; equality, hashing and printing depend
 * on the items alone.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public final class IndexedList {
    public final ArrayList items;
    public final int index;

    public IndexedList(List items, int index) {
        this.items = new ArrayList<>(items);
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IndexedList)) return false;
        IndexedList that = (IndexedList) obj;
        // index is ignored, so a list [a, b] with index 0 equals a list [a, b] with index 3.
        return items.equals(that.items);
    }

    @Override
    public final int hashCode() {
        return items.hashCode();
    }

    @Override
    public final String toString() {
        // Prints e.g. "{ [a, b] }", leaving out index.
        return "{ " + items + " }";
    }
}
