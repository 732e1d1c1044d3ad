/*
 * Reports whether strong biometric authentication can be used and which biometric sensors the
 * device declares. It relies on BiometricManager and on PackageManager system features. Every
 * check here returns false below API 30.
 */
package app.biometric

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.biometric.BiometricManager

class BiometricSupport(private val context: Context) : FeatureFlags {
    override fun isEnabled(): Boolean {
        // Any exception from BiometricManager counts as unavailable, so such exceptions never
        // reach the caller.
        return try {
            val authenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG
            val biometricManager = BiometricManager.from(context)
            if (Build.VERSION.SDK_INT >= 30) {
                biometricManager.canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun getPermissions(): Array<String> {
        val sensors = mutableListOf<String>()
        if (hasFingerprintSensor()) sensors.add("fingerprint")
        if (hasFaceSensor()) sensors.add("face")
        if (hasIrisSensor()) sensors.add("iris")
        // An empty list gains the single entry "none", so the array is never empty; a device with
        // fingerprint and face gives ["fingerprint", "face"].
        sensors.takeIf { it.isEmpty() }?.add("none")
        return sensors.toTypedArray()
    }

    fun hasFingerprintSensor(): Boolean {
        return if (Build.VERSION.SDK_INT >= 30) {
            // A null packageManager makes the comparison with true yield false rather than throw.
            context.packageManager?.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) == true
        } else false
    }

    fun hasFaceSensor(): Boolean {
        return if (Build.VERSION.SDK_INT >= 30) {
            context.packageManager?.hasSystemFeature(PackageManager.FEATURE_FACE) == true
        } else false
    }

    fun hasIrisSensor(): Boolean {
        return if (Build.VERSION.SDK_INT >= 30) {
            context.packageManager?.hasSystemFeature(PackageManager.FEATURE_IRIS) == true
        } else false
    }
}
