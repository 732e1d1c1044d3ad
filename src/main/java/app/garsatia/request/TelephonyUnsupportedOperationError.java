/*
 * Singleton error value for an unsupported operation during telephony data collection, code 202 in
 * the Telephony category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error indicating an unsupported operation during telephony data collection
 */
public final class TelephonyUnsupportedOperationError extends ErrorInfo {

    @NotNull
    public static final TelephonyUnsupportedOperationError INSTANCE = new TelephonyUnsupportedOperationError();

    private TelephonyUnsupportedOperationError() {
        super(202, "Telephony", "A telephony UnsupportedOperation error occurred", null);
    }

    /**
     * Any instance of this final class equals any other; everything else, null included, is
     * unequal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TelephonyUnsupportedOperationError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return 262371988;
    }

    @NotNull
    @Override
    public String toString() {
        // Unlike most of these names, this one ends in Operation, not Error.
        return "GarsatiaTelephonyUnsupportedOperation";
    }
}
