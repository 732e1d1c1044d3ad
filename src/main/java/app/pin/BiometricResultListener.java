/*
 * Receives a successful biometric result, passed on by BiometricAuthCallback.
 */
package app.pin;

import androidx.biometric.BiometricPrompt;

public interface BiometricResultListener {
    void onAuthenticated(BiometricPrompt.AuthenticationResult result);
}
