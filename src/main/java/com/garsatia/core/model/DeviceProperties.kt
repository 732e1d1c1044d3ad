package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a device containing important properties for the sdk
 * @property isEmulator - Checks if the device is being used as an emulator or not.
 * @property isRooted - Checks if the device has been rooted or not.
 * @property isDebuggerAttached - Checks if a debugger is attached.
 * @property installationSource - Source the app was installed from.
 * @property isSupportedOsVersion - Checks if the device has a supported OS version.
 * @property isHookedUp - Checks if a hooked-up app is detected on the device.
 * @property isCodeIntegrityBreached - Checks if a code integrity breach is detected on the device.
 * @property nonMarketAppsAllowed - Checks if unofficial apps are enabled on the device.
 * @property adbEnabled - Checks if the ADB (Android Debug Bridge) is enabled on the user's device.
 * @property isDeveloperOptionsEnabled - Checks if developer options are enabled on the device.
 * @property biometricProperties - Contains properties related to biometric authentication (e.g., fingerprint, face recognition).
 * @property multiUserSupport - Checks if multi-user support is available.
 * @property defaultInputMethod - current device's default input method
 * @property isTouchExplorationEnabled - Tells if the TouchExploration is enabled
 * @property isKeyguardSecured - Checks if the screen is secured
 * @property fontScale - current device's font scaling factor
 * @property screenOffTimeout - current device's screen off timeout
 * @property transitionAnimationScale - current device's animation scaling setting
 * @property windowAnimationScale - current device's window scaling setting
 * @property time12Or24 - current device's time format
 * @property isAdvancedProtectionModeEnabled - Checks if the advanced protection mode is enabled
 */
@Serializable
@Parcelize
data class DeviceProperties (
    val isEmulator: Boolean? = false,
    val isRooted: Boolean? = false,
    val isDebuggerAttached: Boolean? = false,
    val installationSource: String? = null,
    val isSupportedOsVersion: Boolean? = false,
    val isHookedUp: Boolean? = false,
    val isCodeIntegrityBreached: Boolean? = false,
    val nonMarketAppsAllowed: Boolean? = false,
    val adbEnabled: Boolean? = false,
    val isDeveloperOptionsEnabled: Boolean? = false,
    val biometricProperties: BiometricProperties? = null,
    val multiUserSupport: Boolean? = false,
    val defaultInputMethod: String? = null,
    @SerialName("IsTouchExplorationEnabled")
    val isTouchExplorationEnabled: Boolean? = false,
    val isKeyguardSecured: Boolean? = false,
    val fontScale: Float? = null,
    val screenOffTimeout: Int? = null,
    val transitionAnimationScale: Float? = null,
    val windowAnimationScale: Float? = null,
    val time12Or24: String? = null,
    val isAdvancedProtectionModeEnabled: Boolean?=false
): Parcelable
