/*
 * Implements the security contract with device and install checks. Code integrity compares the
 * summed CRCs and sizes of the APK entries whose names start with classes against a baseline kept
 * in the injected SharedPreferences. That baseline is rewritten only when the package's
 * last-update time changes and the installer is on an allow list. The same installer lookup feeds
 * the allow list, getStoreName and the injected root checker. Hook detection scans a self-made
 * stack trace, and emulator detection matches Build fields.
 */
package com.garsatia.core.util.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug

import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.content.edit

import com.garsatia.core.util.logging.LogWrapper
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract

import java.util.Collections
import java.util.zip.ZipFile

import javax.inject.Inject

/**
 * preferences holds the integrity baseline across launches, and rootChecker receives the installer
 * verdict.
 */
internal class SecurityManager @Inject constructor(
    private val rootChecker: RootCheckerContract,
    private val preferences: SharedPreferences
) : SecurityManagerContract {

    /**
     * Adds the CRC-32 of each entry whose name starts with classes and logs each entry on the way;
     * for example, CRCs 10 and 20 give a total of 30.
     */
    private fun calculateCrc(zipFile: ZipFile): Long {
        return Collections.list(zipFile.entries())
            .filter { it.name.startsWith("classes") }
            .asSequence()
            .onEach { entry -> LogWrapper.d(TAG, "entry name = $entry, entry size = ${entry.size}") }
            .fold(0L) { total, next -> total + next.crc }
    }

    /**
     * Sums the uncompressed sizes of the same entries, as a second signal beside the CRC total.
     */
    private fun calculateSize(zipFile: ZipFile): Long {
        return Collections.list(zipFile.entries())
            .filter {
                it.name.startsWith("classes")
            }.sumOf { it.size }
    }

    private fun checkCodeIntegrity(context: Context): Boolean {
        return try {
            // packageCodePath is the APK being run, and use closes the zip once both totals are
            // read.
            val (crc, size) = ZipFile(context.packageCodePath).use { zipFile ->
                calculateCrc(zipFile) to calculateSize(zipFile)
            }
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val lastUpdateTime = packageInfo.lastUpdateTime
            // Missing keys read as 0, so on first launch storedLastUpdate differs from the real
            // time and the else branch writes the baseline.
            val storedCrc = preferences.getLong(CRC, 0)
            val storedSize = preferences.getLong(SIZE, 0)
            val storedLastUpdate = preferences.getLong(LAST_UPDATE, 0)
            // Same install as when the baseline was stored, so any change in either total means
            // the code differs from what was recorded.
            if (lastUpdateTime == storedLastUpdate) {
                if (crc != storedCrc) return false // the code has been modified after installation
                if (size != storedSize) return false // the size has changed after installation
            } else {
                LogWrapper.d(
                    TAG,
                    "installer package name validation = ${validateInstallerPackageName(context)}"
                )
                LogWrapper.d(TAG, "Debug mode? false")
                // A new or updated install gets a fresh baseline only when its installer is on the
                // allow list; otherwise the check fails and nothing is stored.
                val valid = validateInstallerPackageName(context)
                if (!valid) {
                    LogWrapper.d(TAG, "installer package name not validated")
                    return false
                }
                preferences.edit {
                    putLong(CRC, crc)
                    putLong(SIZE, size)
                    putLong(LAST_UPDATE, lastUpdateTime)
                }
            }
            true
        } catch (exception: Exception) {
            LogWrapper.d(TAG, "Code Integrity check threw an error: ${exception.message}")
            true
        }
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    private fun installationSource(context: Context): String? {
        // Android R and later use getInstallSourceInfo, and earlier versions use the deprecated
        // getInstallerPackageName.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName)
                .installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName).toString()
        }
    }

    /**
     * Accepts only installs from the known stores, browsers and messaging apps.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun validateInstallerPackageName(context: Context): Boolean {
        // An app with no recorded installer counts as invalid.
        val source = installationSource(context) ?: return false
        return when (source) {
            AMAZON_PACKAGE,
            HUAWEI_PACKAGE,
            WHATSAPP_PACKAGE,
            SAMSUNG_GALAXY_PACKAGE,
            GOOGLE_PLAY_PACKAGE,
            GOOGLE_CHROME_PACKAGE,
            FIREFOX_PACKAGE -> true
            else -> false
        }
    }

    /**
     * Throws and catches its own exception only to capture the current call stack, then looks for
     * frames known from Substrate and Xposed hooking.
     */
    override fun checkForHookUps(): Boolean {
        var countSubstrate = 0
        try {
            throw Exception()
        } catch (e: Exception) {
            var stackExists = false
            for (stackTraceElem in e.stackTrace) {
                if (stackTraceElem.className == "com.android.internal.os.ZygoteInit") {
                    // The first ZygoteInit frame is skipped by continue, and a second one is taken
                    // as a sign of Substrate.
                    countSubstrate++
                    if (countSubstrate == 2) {
                        LogWrapper.d("HookDetection", "Substrate is active on the device.")
                    } else {
                        continue
                    }
                } else if (stackTraceElem.className == "com.saurik.substrate.MS\$2" &&
                    stackTraceElem.methodName == "invoked"
                ) {
                    LogWrapper.d(
                        "HookDetection",
                        "A method on the stack trace has been hooked using Substrate."
                    )
                } else if (
                    stackTraceElem.className == "de.robv.android.xposed.XposedBridge" && stackTraceElem.methodName == "main"
                ) {
                    LogWrapper.d(
                        "HookDetection",
                        "A method on the stack trace has been hooked using Substrate."
                    )
                } else if (stackTraceElem.className == "de.robv.android.xposed.XposedBridge" &&
                    stackTraceElem.methodName == "handleHookedMethod"
                ) {
                    LogWrapper.d(
                        "HookDetection",
                        "A method on the stack trace has been hooked using Xposed."
                    )
                } else {
                    continue
                }
                // Reached only for a matching frame, since every other branch continues, so one
                // match makes the result true.
                stackExists = true
            }
            return stackExists
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun getStoreName(context: Context): String? {
        val source = installationSource(context)
        // Maps the installer package to a display name; an unknown or missing installer gives
        // null.
        return when (source) {
            AMAZON_PACKAGE -> AMAZON
            HUAWEI_PACKAGE -> HUAWEI
            WHATSAPP_PACKAGE -> WHATSAPP
            SAMSUNG_GALAXY_PACKAGE -> SAMSUNG_GALAXY
            GOOGLE_PLAY_PACKAGE -> GOOGLE_PLAY
            GOOGLE_CHROME_PACKAGE -> CHROME
            FIREFOX_PACKAGE -> FIREFOX
            else -> null
        }
    }

    override fun isCodeIntegrityBreached(context: Context): Boolean {
        return !checkCodeIntegrity(context)
    }

    override fun isDebuggerAttached(): Boolean {
        return Debug.isDebuggerConnected()
    }

    override fun isRootedDevice(context: Context): Boolean? {
        return try {
            // The installer verdict is passed to the root checker; any exception, including
            // NameNotFoundException, is logged and gives null instead of a verdict.
            val validInstaller = validateInstallerPackageName(context)
            rootChecker.isRooted(validInstaller)
        } catch (exception: Exception) {
            LogWrapper.d(TAG, exception.toString())
            null
        }
    }

    override fun isRunningOnEmulator(): Boolean {
        // True if any single heuristic matches, for example a fingerprint starting with generic or
        // a model containing sdk_gphone.
        val isProbablyEmulator = (
                Build.FINGERPRINT.startsWith("generic") ||
                        Build.FINGERPRINT.startsWith("unknown") ||
                        Build.FINGERPRINT.contains("sdk_gphone") ||
                        Build.MODEL.contains("google_sdk") ||
                        Build.MODEL.contains("sdk_gphone") ||
                        Build.MODEL.contains("Emulator") ||
                        Build.MODEL.contains("Android SDK built for x86") ||
                        Build.DISPLAY.contains("sdk_gphone") ||
                        Build.BOARD == "QC_Reference_Phone" ||
                        Build.MANUFACTURER.contains("Genymotion", true) ||
                        Build.MANUFACTURER.contains("BlueStacks", true) ||
                        Build.MANUFACTURER.contains("Andy", true) ||
                        Build.MANUFACTURER.contains("YouWave", true) ||
                        Build.HOST.startsWith("Build") ||
                        (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                        "google_sdk" == Build.PRODUCT
                )

        LogWrapper.d(TAG, "isProbablyEmulator = $isProbablyEmulator")
        return isProbablyEmulator
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("ObsoleteSdkInt")
    override fun isSupportedOsAndOsVersion(): Boolean {
        // Always reports supported, and the annotation tells lint that the result stands for SDK
        // LOLLIPOP or above.
        return true
    }

    companion object {
        /**
         * Preference keys for the integrity baseline; renaming them loses the stored baseline, so
         * the next launch validates the installer again.
         */
        private const val LAST_UPDATE = "last update"
        private const val CRC = "crc"
        private const val SIZE = "package size"

        private const val AMAZON = "Amazon Appstore"
        private const val HUAWEI = "Huawei App Gallery"
        private const val WHATSAPP = "WhatsApp"
        private const val SAMSUNG_GALAXY = "Samsung Galaxy Store"
        private const val GOOGLE_PLAY = "Google Play Store"
        private const val CHROME = "Google chrome"
        private const val FIREFOX = "Firefox"

        /**
         * Installer packages on the allow list, each mapped to a display name above.
         */
        private const val AMAZON_PACKAGE = "com.amazon.venezia"
        private const val HUAWEI_PACKAGE = "com.huawei.appmarket"
        private const val WHATSAPP_PACKAGE = "com.whatsapp"
        private const val SAMSUNG_GALAXY_PACKAGE = "com.sec.android.app.samsungapps"
        private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"
        private const val GOOGLE_CHROME_PACKAGE = "com.android.chrome"
        private const val FIREFOX_PACKAGE = "org.mozilla.firefox"

        private val TAG = SecurityManager::class.java.canonicalName ?: "SecurityManager"
    }
}
