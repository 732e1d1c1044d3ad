/*
 * Singleton error value for SDK initialization failure, code 104 in the Initialization category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error represents failure in initializing the SDK
 */
public final class InitializationError extends ErrorInfo {

    @NotNull
    public static final InitializationError INSTANCE = new InitializationError();

    /**
     * Private constructor; the code, category, message and null reach ErrorInfo once, when
     * INSTANCE is created.
     */
    private InitializationError() {
        super(104, "Initialization", "An error occurred while initializing the SDK", null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InitializationError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed hash keeps equal instances hashing alike, as equals matches on class alone.
        return 1787398514;
    }

    @NotNull
    @Override
    public String toString() {
        return "GarsatiaInitializationError";
    }
}
