/*
 * Reads the Android SDK level by reflection, leaving sdkInt null when the class or field is
 * missing, the value is not an Integer, or it is not positive.
 */
package app.sdk.version;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class SdkVersion {

    public static final Integer sdkInt;

    static {
        Integer v = null;
        try {
            Object value = Class.forName("android.os.Build$VERSION")
                    .getField("SDK_INT").get(null);
            if (value instanceof Integer) v = (Integer) value;
        } catch (Throwable ignored) {}
        if (v != null && v > 0) sdkInt = v;
        else sdkInt = null;
    }
}
