package app.garsatia.request;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a timeout while binding to the server app
 */
public final class BindingTimeoutError extends ErrorInfo {

    /**
     * Sole instance, since the constructor is private.
     */
    @NotNull
    public static final BindingTimeoutError INSTANCE = new BindingTimeoutError();

    private BindingTimeoutError() {
        // Code 107 in the Initialization category, after 104 to 106.
        super(107, "Initialization", "Binding to server app timed out", null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BindingTimeoutError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return 1091904987;
    }

    @NotNull
    @Override
    public @NonNls String toString() {
        // Unlike the other errors, this name has no Garsatia prefix; @NonNls marks it as not for
        // translation.
        return "IpcBindingTimeout";
    }
}
