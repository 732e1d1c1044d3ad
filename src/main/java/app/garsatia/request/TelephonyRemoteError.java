/*
 * Singleton error value for a remote failure during telephony data collection, code 201 in the
 * Telephony category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error indicating a remote issue during telephony data collection
 */
public final class TelephonyRemoteError extends ErrorInfo {

    @NotNull
    public static final TelephonyRemoteError INSTANCE = new TelephonyRemoteError();

    private TelephonyRemoteError() {
        super(201, "Telephony", "A telephony remote error occurred", null);
    }

    /**
     * Equality is by class only, so equals against INSTANCE matches every TelephonyRemoteError.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TelephonyRemoteError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed hash, consistent with that equality.
        return -759700672;
    }

    @NotNull
    @Override
    public String toString() {
        return "GarsatiaTelephonyRemoteError";
    }
}
