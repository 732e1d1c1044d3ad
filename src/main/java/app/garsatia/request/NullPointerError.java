/*
 * Singleton error value for a NullPointerException, code 601 in the JVM category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error indicating NPE jvm exception
 */
public final class NullPointerError extends ErrorInfo {

    @NotNull
    public static final NullPointerError INSTANCE = new NullPointerError();

    /**
     * Private, so INSTANCE is the one value; the last parent argument is null.
     */
    private NullPointerError() {
        super(601, "JVM", "An data object was null when it should not have been", null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NullPointerError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed hash, consistent with equals, since every NullPointerError is equal.
        return 1304284424;
    }

    @NotNull
    @Override
    public String toString() {
        return "GarsatiaNullPointerError";
    }
}
