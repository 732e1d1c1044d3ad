/*
 * Singleton error value for a failed JVM assertion, reported with code 604 in the JVM category;
 * equality is by class, so any equals check against INSTANCE works.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error indicating an AssertionError jvm error
 */
public final class AssertionFailedError extends ErrorInfo {

    @NotNull
    public static final AssertionFailedError INSTANCE = new AssertionFailedError();

    /**
     * Private, so INSTANCE is the only instance; the last argument passed to the parent is null.
     */
    private AssertionFailedError() {
        super(604, "JVM", "An assertion failed", null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AssertionFailedError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed value, consistent with equals, since every instance of this class is equal.
        return -1504924228;
    }

    @NotNull
    @Override
    public String toString() {
        // Name reads GarsatiaAssertionError, not the class name.
        return "GarsatiaAssertionError";
    }
}
