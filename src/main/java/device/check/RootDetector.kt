/*
 * Decides whether the device looks rooted by running a series of independent probes and answering
 * true when any one of them fires. isAllowed chains the probes with short-circuit ||, so the later
 * checks, such as the mount scan, the su lookup and the process list, run only when the earlier
 * package and path checks found nothing. The shell-based probes share two helpers that run a
 * command, read its whole stdout in one chunk and then destroy the process. The native and Magisk
 * probes run only when isAllowed is called with extended set to true. Most failures are logged and
 * treated as "not rooted" rather than propagated.
 */
package device.check

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PackageInfoFlags
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import app.binding.StringHelpers
import adapters.FlowHelpers
import com.garsatia.core.util.security.RootConstants
import app.logging.Logger
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Scanner

/**
 * The Context is used only through applicationContext. The native checker is fetched from the lazy
 * holder only inside checkNativeRoot, so it is not created unless the extended path reaches that
 * method.
 */
class RootDetector(
    private val appProvider: Context,
    private var rootCheckerNative: dagger.Lazy<FlagHolder>
) : FlagChecker {
    companion object {
        /**
         * Log tag; the literal fallback is used only when canonicalName is null.
         */
        private val TAG: String =
            RootDetector::class.java.canonicalName ?: "cOm9"
    }

    /**
     * Returns false without probing when the native checker reports it is not enabled. Otherwise
     * it builds candidate su locations and asks the native side whether any of them matches.
     */
    fun checkNativeRoot(): Boolean {
        val nativeChecker = rootCheckerNative.get()

        if (!nativeChecker.isEnabled) {
            Logger.logDebug(
                TAG,
                "Native library failed to load, diagnosis of rooting Natively is not possible"
            )
            return false
        }

        // Each entry of RootConstants.paths is joined directly with "su", so entries need a
        // trailing separator: "/system/bin/" becomes "/system/bin/su".
        val nativePaths = ArrayList<String>()
        for (p in RootConstants.paths) {
            val concat =
                p + "su"
            nativePaths.add(concat)
        }
        try {
            nativeChecker.setEnabled(false)

            val nativeCheck = nativeChecker.matchesAny(nativePaths.toTypedArray())

            Logger.logDebug(TAG, "native rooting check = $nativeCheck")
            return nativeCheck
        } catch (error: UnsatisfiedLinkError) {
            Logger.logDebug(TAG, "Failed to link native lib with message: " + error.message)
            return false
        }
    }

    /**
     * Runs `which su` and counts any non-empty first line of output as a detection.
     */
    fun checkSuBinary(): Boolean {
        val suPath: String
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            // When `which` prints nothing, readLine gives null and assigning it to the String
            // throws. That exception is caught below, so the method returns false.
            suPath = bufferedReader.readLine()
            if (suPath.isNotEmpty()) {
                return true
            }
        } catch (e: Exception) {
            Logger.logDebug(TAG, "Error checking for su binary: " + e.message)
        } finally {
            // Destroying the process in finally releases the child process on both the success
            // path and the exception path.
            process?.destroy()
        }
        return false
    }

    /**
     * Splits each `mount` line on single spaces and expects the "device on path type fstype
     * (options)" form. For example, "/dev/block/dm-0 on /system type ext4 (rw,seclabel)" gives
     * path "/system" at index 2 and args "rw,seclabel" at index 5.
     */
    fun checkWritableMounts(): Boolean {
        var isWritableDirectory = false

        val mountDirs = readCommandLines("mount")

        // When the command fails, the helper returns null, so no lines are scanned and the result
        // stays false.
        mountDirs?.forEach { directory ->
            val attributes = directory.split(" ")

            if (attributes.size < 6) {
                Logger.logDebug(TAG, "mount directory $directory wrong format")

                return@forEach
            }

            val path = attributes[2]

            val args = attributes[5].replace("(", "").replace(")", "")

            // The non-short-circuit `or` still calls checkWritablePath on later lines, so every
            // writable mount is logged while one hit keeps the result true.
            isWritableDirectory = isWritableDirectory or checkWritablePath(path, args)
        }

        return isWritableDirectory
    }

    fun checkTestKeys(): Boolean {
        val buildTags: String? = Build.TAGS

        // Build.TAGS can be null, in which case a null Boolean is passed to FlowHelpers.isTrue.
        return FlowHelpers.isTrue(buildTags?.contains("test-keys", ignoreCase = true))
    }

    /**
     * extended only gates the native and Magisk probes. The running-process check comes last, so
     * it runs only when every other probe was negative.
     */
    override fun isAllowed(extended: Boolean): Boolean {
        if (checkPackages(
                RootConstants.KNOWN_ROOT_PACKAGES,
                "checking ROOT management application existence",
                "ROOT management application detected",
                "ROOT management application not found"
            ) ||
            checkPackages(
                RootConstants.KNOWN_DANGEROUS_APPS_PACKAGES,
                "checking ROOT dangerous application existence",
                "ROOT dangerous application detected",
                "ROOT dangerous application not found"
            ) ||
            checkBinaryInPath("su") ||
            checkDangerousProperties(
                RootConstants.DANGEROUS_PROPERTIES
            ) ||
            checkWritableMounts() ||
            checkTestKeys() ||
            checkSuBinary() ||
            checkExtendedRoot(extended) ||
            checkRunningProcesses(appProvider.applicationContext)
        ) {
            return true
        }

        return false
    }

    /**
     * Asks PackageManager for each name's package info, and a NameNotFoundException means the
     * package is absent. Every name is checked even after a hit, so each installed package gets
     * logged. The three message strings only change the log text.
     */
    fun checkPackages(
        packages: List<String>,
        checkMessage: String,
        detectionMessage: String,
        errorMessage: String
    ): Boolean {
        var appDetected = false

        val pm = appProvider.applicationContext.packageManager

        packages.forEach { packageName ->
            try {
                Logger.logDebug(TAG, "$checkMessage $packageName")

                // Android 13 added the PackageInfoFlags overload; older versions use the int-flag
                // overload.
                if (SDK_INT >= TIRAMISU) {
                    pm.getPackageInfo(packageName, PackageInfoFlags.of(0))
                } else {
                    pm.getPackageInfo(packageName, 0)
                }

                Logger.logDebug(TAG, "$detectionMessage: $packageName")

                appDetected = true
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.logDebug(TAG, "$errorMessage: $packageName, more information: " + e.message)
            }
        }

        return appDetected
    }

    fun checkExtendedRoot(extended: Boolean): Boolean {
        // Because && short-circuits, neither the native probe nor the Magisk probe runs when
        // extended is false.
        return extended && (checkNativeRoot() || checkMagisk())
    }

    /**
     * Returns the command's stdout split into lines, or null when the command could not be run or
     * read.
     */
    private fun readCommandLines(procArg: String): List<String>? {
        var exec: Process? = null
        try {
            exec = Runtime.getRuntime().exec(procArg)
            val input = exec.inputStream

            if (input != null) {
                // "\\A" only matches at the start, so next() returns the whole output
                val st = Scanner(input).useDelimiter("\\A").use { it.next() }

                // Output that ends in a newline leaves a trailing empty string, which callers such
                // as the mount scan skip as malformed.
                return st.split("\n")
            }
        } catch (e: Exception) {
            Logger.logDebug(TAG, "Failed to read mount directories: " + e.message)
        } finally {
            exec?.destroy()
        }

        return null
    }

    /**
     * Maps the text before a colon to the text after it, keeping brackets and spaces:
     * "[ro.debuggable]: [1]" yields key "[ro.debuggable]" and value " [1]". Lines without exactly
     * one colon get an empty value, and for duplicate keys toMap keeps the last one.
     */
    private fun readSystemProperties(procArg: String): MutableMap<String, String>? {
        var exec: Process? = null

        try {
            exec = Runtime.getRuntime().exec(procArg)
            val input = exec.inputStream

            if (input != null) {
                val st = Scanner(input).useDelimiter("\\A").use { it.next() }

                val keyValuePairs = st.split("\n")

                return keyValuePairs.map { attribute ->
                    val components = attribute.split(":")
                    val propertyPair: Pair<String, String> =
                        if (components.size == 2) {
                            components[0] to components[1]
                        } else {
                            components[0] to ""
                        }
                    propertyPair
                }.toMap().toMutableMap()
            }
        } catch (e: Exception) {
            Logger.logDebug(TAG, "Failed to read system properties: " + e.message)
        } finally {
            exec?.destroy()
        }

        return null
    }

    /**
     * Tests for the file under every entry of RootConstants.paths, logging each location found
     * rather than stopping at the first.
     */
    fun checkBinaryInPath(fileName: String): Boolean {
        var binaryDetected = false

        RootConstants.paths.forEach { path ->
            val file = File(path, fileName)

            if (file.exists()) {
                val concat = StringHelpers.concat2(
                    path, fileName
                )

                Logger.logDebug(TAG, "file $concat detected in PATH")
                binaryDetected = true
            }
        }

        return binaryDetected
    }

    /**
     * A property counts only when both key and value equal the raw text parsed from getprop, so
     * the entries in RootConstants must use that same bracketed form. Duplicate required keys
     * collapse in toMap, keeping the last one. If getprop fails, presentProps is null and nothing
     * matches.
     */
    fun checkDangerousProperties(properties: List<Pair<String, String>>): Boolean {
        var rooted = false

        val requiredProps = properties.toMap()

        val presentProps =
            readSystemProperties("getprop")

        requiredProps.forEach { property ->
            presentProps?.forEach { deviceProp ->
                if (deviceProp.key == property.key) {
                    if (deviceProp.value == property.value) {
                        Logger.logDebug(TAG, "Dangerous property found: $property")
                        rooted = true
                    }
                }
            }
        }

        return rooted
    }

    fun checkMagisk(): Boolean {
        return checkBinaryInPath("magisk")
    }

    /**
     * Flags the device when any running app process name contains "superuser" or "supersu"
     * (case-sensitive), stopping at the first match.
     */
    fun checkRunningProcesses(context: Context): Boolean {
        var isRooted = false

        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            val runningProcesses = activityManager.runningAppProcesses

            for (running in runningProcesses) {
                if (running.processName.contains("superuser", ignoreCase = false) ||
                    running.processName.contains("supersu", ignoreCase = false)) {
                    isRooted = true
                    break
                }
            }
        } catch (e: RuntimeException) {
            Logger.logDebug(TAG, "Error checking for root in running services: ${e.message}")
        }

        return isRooted
    }

    /**
     * Only paths listed in PATHS_THAT_SHOULD_NOT_BE_WRITABLE are considered. For those, an "rw"
     * entry anywhere in the comma-separated options, in any case, counts as writable: "/system"
     * with "rw,seclabel" gives true, and with "ro,seclabel" gives false.
     */
    private fun checkWritablePath(path: String, args: String): Boolean {
        val isWritablePath = RootConstants.PATHS_THAT_SHOULD_NOT_BE_WRITABLE.contains(path)

        var isValid = false

        if (isWritablePath) {
            val attributes = args.split(",")

            attributes.forEach { attribute ->
                if (attribute.equals("rw", ignoreCase = true)) {
                    Logger.logDebug(TAG, "path $path with rw permissions")

                    isValid = true
                }
            }
        }

        return isValid
    }
}
