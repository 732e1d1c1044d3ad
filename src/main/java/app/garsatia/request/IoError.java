/*
 * Singleton error value for a network IO failure while sending an API request, code 300 in the
 * Connectivity category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error represents a network IO type issue
 */
public final class IoError extends ErrorInfo {

    @NotNull
    public static final IoError INSTANCE = new IoError();

    private IoError() {
        super(300, "Connectivity", "An IO error occurred while trying to send an API request to a Garsatia endpoint", null);
    }

    /**
     * Equality is by class: identity or any IoError returns true.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IoError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return 999442348;
    }

    @NotNull
    @Override
    public String toString() {
        // String form, with the Garsatia prefix.
        return "GarsatiaIoError";
    }
}
