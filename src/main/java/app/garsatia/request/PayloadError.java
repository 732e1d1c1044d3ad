/*
 * Singleton error value for failure generating the payload, code 100, the lowest of the Tracking
 * codes 100 to 103.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error indicating an issue while generating the payload
 */
public final class PayloadError extends ErrorInfo {

    @NotNull
    public static final PayloadError INSTANCE = new PayloadError();

    /**
     * Private constructor leaves INSTANCE as the only instance.
     */
    private PayloadError() {
        super(100, "Tracking", "An error occurred while generating the payload", null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PayloadError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed hash agrees with the class-based equality.
        return -2083452880;
    }

    @NotNull
    @Override
    public String toString() {
        return "GarsatiaPayloadError";
    }
}
