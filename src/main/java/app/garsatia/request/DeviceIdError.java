/*
 * Singleton error value for failure to generate the device ID, code 105 in the Initialization
 * category.
 */
package app.garsatia.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Error represents failure in generating the device ID
 */
public final class DeviceIdError extends ErrorInfo {

    @NotNull
    public static final DeviceIdError INSTANCE = new DeviceIdError();

    private DeviceIdError() {
        super(105, "Initialization", "An error occurred while generating the device ID", null);
    }

    /**
     * Both non-identity branches reduce to an instanceof check, so any DeviceIdError equals any
     * other.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DeviceIdError)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return -1780793823;
    }

    @NotNull
    @Override
    public String toString() {
        // String form carries a Garsatia prefix rather than the bare class name.
        return "GarsatiaDeviceIdError";
    }
}
