/*
 * Handles the result of the biometric prompt shown by PinActivity. On success it stores the
 * prompt's crypto object on the activity, then tells the listener. On an error it either falls
 * back to the activity's PIN fragment or closes the activity.
 */
package app.pin;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.veldaro.consumermobile.common.ui.pin.PinActivity;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final PinActivity activity;
    public final BiometricResultListener callback;

    public BiometricAuthCallback(PinActivity activity, BiometricResultListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // The negative button is the one error that keeps the screen open, by showing the
        // activity's fragment. Every other error code, including cancellation, finishes the
        // activity.
        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            activity.showCorrectFragment();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A rejected attempt leaves the prompt open for a retry; too many end in onAuthenticationError.
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);

        // The crypto object is stored before the listener runs. Code reached from the listener,
        // such as PinCheckObserver, can then read its cipher from the activity.
        PinActivity.setCryptoObject(activity, result.getCryptoObject());
        callback.onAuthenticated(result);
    }
}
