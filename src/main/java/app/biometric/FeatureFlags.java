/*
 * Reports whether a feature is on and which permission strings it lists.
 */
package app.biometric;

public interface FeatureFlags {

  boolean isEnabled();

  String[] getPermissions();
}
