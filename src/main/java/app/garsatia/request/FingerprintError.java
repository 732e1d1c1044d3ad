/*
 * Singleton error value for failure generating the fingerprint, code 101 in the Tracking category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error indicating an issue in generating the fingerprint
 */
public final class FingerprintError extends ErrorInfo {

    @NotNull
    public static final FingerprintError INSTANCE = new FingerprintError();

    /**
     * Private, leaving INSTANCE as the only instance; null is passed as the fourth parent
     * argument.
     */
    private FingerprintError() {
        super(101, "Tracking", "An error occurred while generating the fingerprint", null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FingerprintError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed hash, valid because equals treats every FingerprintError as equal.
        return -298079334;
    }

    @NotNull
    @Override
    public String toString() {
        return "GarsatiaFingerprintError";
    }
}
