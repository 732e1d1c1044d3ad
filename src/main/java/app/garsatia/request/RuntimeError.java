/*
 * Singleton error value for a general runtime failure, code 602 in the JVM category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error represents a runtime error
 */
public final class RuntimeError extends ErrorInfo {

    @NotNull
    public static final RuntimeError INSTANCE = new RuntimeError();

    /**
     * Private, so INSTANCE is the only instance; null is the fourth argument to ErrorInfo.
     */
    private RuntimeError() {
        super(602, "JVM", "An error occurred during runtime", null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RuntimeError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return 1699117094;
    }

    @NotNull
    @Override
    public String toString() {
        // String form, with the Garsatia prefix.
        return "GarsatiaRuntimeError";
    }
}
