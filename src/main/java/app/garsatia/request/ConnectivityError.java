/*
 * Singleton error value for a failure reading the device network transport type, code 301 in the
 * Connectivity category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error represents a failure reading the device network transport type
 */
public final class ConnectivityError extends ErrorInfo {

    @NotNull
    public static final ConnectivityError INSTANCE = new ConnectivityError();

    /**
     * Private, so callers use INSTANCE; the trailing null is passed to ErrorInfo as it is.
     */
    private ConnectivityError() {
        super(301, "Connectivity", "A connectivity error occurred while trying to read the device network transport type", null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConnectivityError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Constant hash matches the class-based equals: all instances are equal, so they share one
        // hash.
        return 2107814203;
    }

    @NotNull
    @Override
    public String toString() {
        return "GarsatiaConnectivityError";
    }
}
