/*
 * Declares getters for a retry count, a score, a ratio, a label and a level.
 */
package device.settings;

public interface StatusProbe {
    Integer getRetryCount();

    Float getScore();

    Float getRatio();

    String getLabel();

    Float getLevel();
}
