/*
 * Gathers device and install signals for the PackageInfoProvider interface: hooking frameworks on
 * the live call stack, emulator markers in Build properties, a secure lock screen, an attached
 * debugger, the installing store, and checksums of the APK's dex entries. Most checks are
 * independent reads of platform state. The code-integrity path is the only one that persists
 * state, keeping a CRC and size baseline in the injected SharedPreferences keyed to the package's
 * last update time. The trusted-store lookup feeds both that path and the injected FlagChecker,
 * and null results mean a check threw rather than answered.
 */
package device.check

import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import android.os.UserManager
import android.provider.Settings
import app.logging.Logger
import java.util.zip.ZipFile

/**
 * define checks on user devices in order to detect signs of security problems.
 */
@Suppress("DEPRECATION")
class DeviceIntegrityChecker(
    private val rootChecker: FlagChecker,
    private val preferences: SharedPreferences,
) :
    PackageInfoProvider {

    override fun isRooted(): Boolean? = true

    override fun hasLicense(context: Context): Boolean? {
        // Reports whether the keyguard is secured by a PIN, pattern or password, and gives null
        // when the service lookup or cast throws.
        return try {
            (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure
        } catch (e: Exception) {
            null
        }
    }

    override fun isOnline(): Boolean? {
        return UserManager.supportsMultipleUsers()
    }


    override fun isEnabled(): Boolean? {
       return  Debug.isDebuggerConnected()
    }

    override fun isDebug(): Boolean? {
        // A freshly thrown exception exposes the current call stack, including frames of hooking frameworks.
        try {
            throw Exception("Verifying use of hookup tools")
        } catch (e: Exception) {
            // The counter marks a hook once a second ZygoteInit frame appears; because the test is
            // == 2, a third frame leaves the flag set without logging again.
            var zygoteInitCalled = 0
            var hookDetected = false
            for (stackTraceElement in e.stackTrace) {
                if (stackTraceElement.className == "com.android.internal.os.ZygoteInit") {
                    zygoteInitCalled++
                    if (zygoteInitCalled == 2) {
                        Logger.logDebug("HookDetection", "Substrate is active on the device.")
                        hookDetected = true
                    }
                }
                // In Kotlin a $ followed by a digit is not a template, so this compares against
                // the literal nested class name MS$2.
                if (stackTraceElement.className == "com.saurik.substrate.MS$2" &&
                    stackTraceElement.methodName == "invoked") {

                    Logger.logDebug("HookDetection", "A method on the stack trace has been hooked using Substrate.")
                    hookDetected = true
                }
                if (stackTraceElement.className == "de.robv.android.xposed.XposedBridge" && (stackTraceElement.methodName == "main" || stackTraceElement.methodName == "handleHookedMethod")) {
                    Logger.logDebug("HookDetection", "A method on the stack trace has been hooked using Xposed.")
                    hookDetected = true
                }
            }
            // Every frame is scanned without an early exit, so each matching frame logs its own
            // message before the single result is returned.
            return hookDetected
        }
    }

    override fun isTrusted(): Boolean? {
        // One matching heuristic is enough: the result is true when any of the four Build-property
        // checks matches.
        val isProbablyEmulator = hasEmulatorFingerprint() || isEmulatorModel() || hasEmulatorManufacturer() || isEmulatorBuild()
        Logger.logDebug(TAG, "isProbablyEmulator = $isProbablyEmulator")
        return isProbablyEmulator
    }

    override fun isNetworkAvailable(context: Context): Boolean? {
        try {
            val src = isFromTrustedStore(context)
            // The trusted-store boolean goes to the injected checker, which decides the outcome;
            // an exception from the installer lookup or the checker yields null.
            return rootChecker.isAllowed(src)
        } catch (e: Exception) {
            Logger.logDebug(TAG, e.toString())
            return null
        }
    }


    private fun hasEmulatorFingerprint(): Boolean {
        val fingerprint = Build.FINGERPRINT
        // These prefix and substring tests are case-sensitive; only some model and manufacturer
        // tests pass ignoreCase.
        return (fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("sdk_gphone")
                || fingerprint.contains("emulator"))
    }

    private fun isEmulatorModel(): Boolean {
        val model = Build.MODEL
        return (model.contains("google_sdk")
                || model.contains("sdk_gphone")
                || model.contains("Emulator", true)
                || model.contains("Android SDK built for x86", true)
                || model.contains("sdk_phone_armv7"))
    }

    private fun hasEmulatorManufacturer(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return (manufacturer.contains("Genymotion", true)
                || manufacturer.contains("Genymobile", true)
                || manufacturer.contains("BlueStacks", true)
                || manufacturer.contains("Andy", true)
                || manufacturer.contains("YouWave", true))
    }

    private fun isEmulatorBuild(): Boolean {
        // && binds tighter than ||, so brand and device must both contain generic for that clause
        // to count. For PRODUCT "sdk_google_x86", the parts sdk, google and x86 are all removed,
        // leaving an empty list and giving true; "sdk_gphone_x86" leaves gphone, so that clause is
        // false.
        return (Build.DISPLAY.contains("sdk_gphone") || Build.BOARD == "QC_Reference_Phone") ||
                Build.HOST.startsWith("Build") ||
                Build.HARDWARE.contains("goldfish") ||
                Build.BRAND.contains("generic") && Build.DEVICE.contains("generic") ||
                Build.PRODUCT.split("_")
                    .toMutableList().apply { removeAll(listOf("sdk", "google", "x86", "64", "vbox86p")) }
                    .isEmpty()
    }

    /**
     * returns the name of the store that installed this app.
     *@return a string containing the store name or "non valid source"
     */
    override fun getVersionName(context: Context): String? {
        // An unknown or missing installer gives the fallback text, never null.
        return when(readInstallerPackage(context)) {
            "com.android.vending" -> "Google Play Store"
            "com.sec.android.app.samsungapps" -> "Samsung Galaxy Store"
            "com.huawei.appmarket" -> "Huawei App Gallery"
            "com.amazon.venezia" -> "Amazon Appstore"
            else -> "non valid source"
        }
    }

    private fun readInstallerPackage(context: Context): String? {
        // From Android 11 the install-source API is used. On older releases the string template
        // turns a null installer into a non-null string that matches no store name.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val installSourceInfo = context.packageManager.getInstallSourceInfo(context.packageName)
            installSourceInfo.installingPackageName
        } else {
            "${context.packageManager.getInstallerPackageName(context.packageName)}"
        }
    }


    override fun getInstallerName(context: Context): String? {
        return try {
            // Returns the component string of the current default keyboard, or null if the
            // settings read throws.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        } catch (e: Exception) {
            null
        }
    }

    override fun isSignatureValid(context: Context): Boolean {
        return !verifyCodeIntegrity(context)
    }

    private fun verifyCodeIntegrity(context: Context): Boolean {

        try {
            // Only entries whose names start with classes are summed, so other APK contents do not
            // affect the baseline; use closes the zip even if summing throws.
            val (crc, size) = ZipFile(context.packageCodePath).use { file ->
                file.sumClassesCrc() to file.sumClassesSize()
            }
            val lastUpdate = readLastUpdateTime(context)
            val foundCrc = preferences.getLong("crc", 0)
            val foundSize = preferences.getLong("package size", 0)
            val foundLastUpdate = preferences.getLong("last update", 0)
            // The stored baseline is compared only while the install's last update time is
            // unchanged. On first run the stored default of 0 differs from the real time, so the
            // current values are recorded and the check passes; after an app update the new CRC
            // and size overwrite the old ones in the same way.
            if (lastUpdate == foundLastUpdate) {
                if (crc != foundCrc) {
                    return false
                }
                if (size != foundSize) {
                    return false
                }
            } else {
                with(preferences.edit()) {
                    putLong("crc", crc)
                    putLong("package size", size)
                    putLong("last update", lastUpdate)
                    // apply writes asynchronously, so the new baseline may not be on disk yet when
                    // this method returns.
                    apply()
                }
            }
            // Matching checksums still fail unless the app came from one of the listed stores.
            return isFromTrustedStore(context)
        } catch (e: Exception) {
            Logger.logDebug(TAG, "Code Integrity check threw an error: ${e.message}")
            // Any failure, such as an unreadable APK or missing package info, counts as a failed
            // check.
            return false
        }
    }

    private fun isFromTrustedStore(context: Context): Boolean {
        // Same package list as getVersionName; adding a store means updating both.
        return when (readInstallerPackage(context)) {
            "com.android.vending",
            "com.sec.android.app.samsungapps",
            "com.huawei.appmarket",
            "com.amazon.venezia" -> true
            else -> false
        }
    }

    private fun readLastUpdateTime(context: Context): Long {
        // API 33 added the PackageInfoFlags overload; earlier releases use the int-flag form,
        // whose deprecation the class-level suppression covers.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0)
            ).lastUpdateTime
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        }
    }

    companion object {
        /**
         * canonicalName can be null for local or anonymous classes, hence the fixed fallback.
         */
        private val TAG = DeviceIntegrityChecker::class.java.canonicalName ?: "DeviceIntegrityChecker"
    }

    /**
     * Sums the uncompressed sizes recorded for each dex entry.
     */
    private fun ZipFile.sumClassesSize() = entries().toList().filter {
        it.name.startsWith("classes")
    }.sumOf { entry ->
        entry.size
    }

    /**
     * Adds the stored CRC-32 values of the dex entries into a Long; the total is only a
     * fingerprint compared for equality, not a CRC itself.
     */
    private fun ZipFile.sumClassesCrc() = entries().toList().filter {
        it.isDirectory
        it.name.startsWith("classes")
    }.sumOf { entry ->
        val compressedSize = entry.size
        val crc = entry.crc
        Logger.logDebug(TAG, "entry name = $entry, entry size = $compressedSize")
        crc
    }
}
