/*
 * Declares a settable enabled flag and a match against an array of options.
 */
package device.check;

public interface FlagHolder {
    void setEnabled(boolean enabled);

    boolean isEnabled();

    boolean matchesAny(Object[] options);
}
