/*
 * Singleton error value standing for an IllegalArgumentException, code 603 in the JVM category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error indicating IAE jvm exception
 */
public final class IllegalArgumentError extends ErrorInfo {

    @NotNull
    public static final IllegalArgumentError INSTANCE = new IllegalArgumentError();

    private IllegalArgumentError() {
        super(603, "JVM", "An illegal argument was passed to a method", null);
    }

    /**
     * Any IllegalArgumentError equals any other, so comparing against INSTANCE is enough; null
     * fails instanceof and gives false.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IllegalArgumentError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return -1685068149;
    }

    @NotNull
    @Override
    public String toString() {
        // String form carries the Garsatia prefix.
        return "GarsatiaIllegalArgumentError";
    }
}
