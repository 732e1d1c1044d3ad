/*
 * Declares one check that accepts or rejects a boolean flag.
 */
package device.check;

public interface FlagChecker {
    boolean isAllowed(boolean flag);
}
