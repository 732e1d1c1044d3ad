/*
 * Holds a boolean array with an offset and count, stored exactly as given, with no bounds checks.
 */
package app.util2;

public final class FlagArray {
    public final boolean[] flags;
    public final int offset;
    public final int count;

    public FlagArray(boolean[] flags, int offset, int count) {
        this.flags = flags;
        this.offset = offset;
        this.count = count;
    }
}
