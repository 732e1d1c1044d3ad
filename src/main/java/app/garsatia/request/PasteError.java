/*
 * Singleton error value for a failure in a copy-paste session tracking event, code 103 in the
 * Tracking category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error indicating an issue in a copy-paste session tracking event
 */
public final class PasteError extends ErrorInfo {

    @NotNull
    public static final PasteError INSTANCE = new PasteError();

    private PasteError() {
        super(103, "Tracking", "An error occurred in a copy-paste session tracking event", null);
    }

    /**
     * True for the same reference or any PasteError; everything else, null included, is false
     * because instanceof fails.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PasteError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return -238292021;
    }

    @NotNull
    @Override
    public String toString() {
        // String form, with the Garsatia prefix.
        return "GarsatiaPasteError";
    }
}
