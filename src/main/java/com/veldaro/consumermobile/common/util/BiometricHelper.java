/*
 * Reports whether strong biometric authentication is available on the device, either alone or
 * combined with the app's own stored biometrics preference.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;

import androidx.biometric.BiometricManager;

import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public class BiometricHelper {

    private static final String TAG = "BiometricHelper";

    private static BiometricManager getBiometricManager(Context context) {
        return BiometricManager.from(context);
    }

    /**
     * True only when the device can authenticate with strong biometrics and the saved biometrics
     * preference is on; the preference is read only if the device check passes.
     */
    public static boolean canAuthenticateWithBiometrics(Context context) {
        return getBiometricManager(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
                && PreferenceObjectWriter.getBiometricsEnabled(context);
    }

    public static boolean isBiometricsEnabledOnPhone(Context context) {
        return getBiometricManager(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
