/*
 * Singleton error value for a security failure obtaining telephony data, code 200, the first of
 * the Telephony codes 200 to 202.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error represents failure in obtaining telephony data
 */
public final class TelephonySecurityError extends ErrorInfo {

    @NotNull
    public static final TelephonySecurityError INSTANCE = new TelephonySecurityError();

    /**
     * Private constructor; INSTANCE is created once, when the class is initialized.
     */
    private TelephonySecurityError() {
        super(200, "Telephony", "A telephony security error occurred", null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TelephonySecurityError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed hash; every TelephonySecurityError is equal, so one value serves all.
        return 307409158;
    }

    @NotNull
    @Override
    public String toString() {
        return "GarsatiaTelephonySecurityError";
    }
}
