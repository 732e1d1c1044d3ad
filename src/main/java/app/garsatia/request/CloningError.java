/*
 * Singleton error value for a failed object clone, code 600 in the JVM category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error indicating CloneNotSupportedException jvm exception
 */
public final class CloningError extends ErrorInfo {

    @NotNull
    public static final CloningError INSTANCE = new CloningError();

    /**
     * Private constructor keeps INSTANCE as the only instance.
     */
    private CloningError() {
        super(600, "JVM", "The data object could not be cloned", null);
    }

    /**
     * Returns true for the same reference or any CloningError; the class is final, so no subclass
     * can match.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CloningError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return 1758610020;
    }

    @NotNull
    @Override
    public String toString() {
        return "GarsatiaCloningError";
    }
}
