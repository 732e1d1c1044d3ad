/*
 * Singleton error value for a failure in a session tracking event, code 102 in the Tracking
 * category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error indicating an issue in a session tracking event
 */
public final class TrackingError extends ErrorInfo {

    @NotNull
    public static final TrackingError INSTANCE = new TrackingError();

    /**
     * Private, so INSTANCE is the only instance; null goes as the last parent argument.
     */
    private TrackingError() {
        super(102, "Tracking", "An error occurred in a session tracking event", null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TrackingError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed hash, consistent with equals matching on class alone.
        return -576519877;
    }

    @NotNull
    @Override
    public String toString() {
        return "GarsatiaTrackingError";
    }
}
