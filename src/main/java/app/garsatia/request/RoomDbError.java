/*
 * Singleton error value for a failed Room database update, code 106 in the Initialization
 * category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error represents failure in updating the Room database
 */
public final class RoomDbError extends ErrorInfo {

    @NotNull
    public static final RoomDbError INSTANCE = new RoomDbError();

    private RoomDbError() {
        super(106, "Initialization", "An error occurred while updating the Room database", null);
    }

    /**
     * Any RoomDbError is equal to any other; null fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RoomDbError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed constant, so all equal instances hash alike.
        return 43709689;
    }

    @NotNull
    @Override
    public String toString() {
        return "GarsatiaRoomDbError";
    }
}
