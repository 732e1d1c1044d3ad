/*
 * Decides whether the device looks rooted by combining several checks: installed-package lookups,
 * file and system-property checks, shell command output and an optional native-library check.
 * isRooted ORs these checks, so evaluation stops at the first one that reports root, and later
 * checks, including the ones that spawn processes, run only when the earlier ones found nothing.
 * The native bridge sits behind dagger.Lazy, so it is created, and its library loaded, on the
 * first get() call. Only the cloaking check and the native checks make that call. Every
 * shell-based check destroys its process and treats a failure as "not found".
 */
package com.garsatia.core.util.security

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.garsatia.core.util.logging.LogWrapper
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Scanner
import javax.inject.Inject

/**
 * Security Util class that checks for root
 *
 * Class performs the following checks (not in any particular order)
 * ----------------------------------------------
 * Check if android ROOT management application exists on a device (VERY basic/default package names)
 * Check if android ROOT dangerous applications exist on a device
 * Check if "Superuser" binary exists in a default path- PATHS Constants list
 * Check if dangerous properties exist on a device (VERY basic/default properties)
 *
 * All above checks result in root == TRUE if they have passed
 */
@Suppress("unused")
internal class RootChecker @Inject constructor(

    private val appProvider: Application,

    private var rootCheckerNative: dagger.Lazy<RootCheckerNativeContract>,
) : RootCheckerContract {


    /**
     * Only UnsatisfiedLinkError maps to false; any other throwable from the native call propagates
     * to the caller.
     */
    private fun checkForNativeLibraryReadAccess(): Boolean {

        // the native library is readable if a call into it does not fail
        return try {
            rootCheckerNative.get().setLogDebugMessagesNative(false)
            true
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }

    private fun checkSensitiveDirectoriesRWPermissions(
        mountPoint: String,
        mountOptions: String
    ): Boolean {
        // Returns true only when the mount point is listed and any comma-separated option equals
        // "rw", ignoring case. For example, "rw,relatime" gives true and "ro,seclabel" gives
        // false. The loop does not stop early, so the mount point is logged once for each matching
        // option.
        val mountPointContains = RootConstants.PATHS_THAT_SHOULD_NOT_BE_WRITABLE.contains(mountPoint)
        var rwFlag = false
        if (mountPointContains) {
            mountOptions.split(",").forEach { option ->
                if (option.equals("rw", true)) {
                    rwFlag = true
                    LogWrapper.d(TAG, "path $mountPoint with rw permissions")
                }
            }
        }
        return rwFlag
    }

    private fun readMountDirectories(command: String): List<String>? {
        // default read
        var process: Process? = null

        return try {
            process = Runtime.getRuntime().exec(command)
            process.inputStream?.let { stream ->
                val output = Scanner(stream).useDelimiter("\\A").use { it.next() }
                output.split("\n")
            }
        } catch (e: Exception) {
            null
        } finally {
            // Runs on success and on failure, so the spawned process is always destroyed.
            process?.destroy()
        }

    }

    private fun readSystemProperties(command: String): Map<String, String>? {
        // default read
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(command)
            process.inputStream?.let { stream ->
                val output = Scanner(stream).useDelimiter("\\A").use { it.next() }
                // each entry represents OS property value
                val lines = output.split("\n")

                // Each line is split at every ":". A line with exactly two parts becomes (key,
                // value), and any other line keeps only its first part with an empty value. For
                // example, "a:b" gives ("a","b") and "a:b:c" gives ("a",""). Nothing is trimmed,
                // and associate keeps the last value for a repeated key.
                lines.map { line ->
                    val split = line.split(":")
                    if (split.size == 2) {

                        // simulate pair
                        return@map Pair(
                            split[0],
                            split[1]
                        )
                    } else {
                        // pair with empty value
                        return@map Pair(split[0], "")
                    }
                }.associate { pair ->
                    pair.first to pair.second
                }
            }
        } catch (e: Exception) {
            null
        } finally {
            process?.destroy()
        }
    }

    /**
     * Checks if specified file can be found in predefined paths.
     */
    override fun checkForBinaries(fileName: String): Boolean {
        var binaryFound = false

        // Checks every listed directory without stopping early, so each match is logged.
        // File(parent, child) inserts a separator when needed, whereas filePath is used only for
        // the log line.
        RootConstants.paths.iterator().forEach {
            val filePath = "$it$fileName"
            val file = File(it, fileName)

            if (file.exists()) {
                LogWrapper.d(TAG, "file $filePath detected in PATH")
                binaryFound = true
            }
        }

        return binaryFound
    }

    override fun checkForDangerousProps(properties: List<Pair<String, String>>): Boolean {

        // Duplicate keys in the expected list collapse, and the later pair wins.
        val expProps = properties.associate { pair ->
            pair.first to pair.second
        }

        // getprop runs once, and its result is compared against every expected entry. If reading
        // fails, props is null and the method returns false.
        val props = readSystemProperties("getprop")
        var detectionAppFound = false

        // A property is dangerous only on an exact, case-sensitive match of both the key string
        // and the value string.
        expProps.entries.forEach { entry ->
            props?.let { systemProperties ->
                systemProperties.entries.forEach { systemEntry ->
                    if (systemEntry.key == entry.key &&
                        systemEntry.value == entry.value
                    ) {
                        LogWrapper.d(TAG, "Dangerous property found: $entry")
                        detectionAppFound = true
                    }
                }
            }
        }
        return detectionAppFound
    }

    override fun checkForMagiskBinary(): Boolean {

        return checkForBinaries("magisk")
    }

    override fun checkForRWPaths(): Boolean {
        var foundMountPoint = false

        // A null result from a failed mount command skips the loop, so the method returns false.
        readMountDirectories("mount")?.forEach { item ->
            val array = item.split(" ")

            // Lines with fewer than six fields cannot supply both the mount point and its options,
            // so they are logged and skipped.
            if (array.size < 6) {
                LogWrapper.d(TAG, "mount directory $item wrong format")
                return@forEach
            }

            val mountPoint = array[2]
            var mountOptions = array[5]

            mountOptions = mountOptions
                .replace("(", "")
                .replace(")", "")
            if (checkSensitiveDirectoriesRWPermissions(mountPoint, mountOptions)) {
                foundMountPoint = true
            }
        }
        return foundMountPoint
    }

    /**
     * Checks for known ROOT cloaking applications, or a loaded native library that can no longer be called
     *
     */
    override fun checkForRootCloakingApplications(): Boolean {

        // The first operand reports cloaking when the library loaded but a later native call fails
        // to link. Because of short-circuit evaluation, the package scan runs only when that
        // operand is false. Calling get() here creates the native bridge if it does not exist yet.
        val knownCloakingAppForRootingDetected =
            (rootCheckerNative.get().wasNativeLibraryLoaded() && !checkForNativeLibraryReadAccess()) ||
                detectRootApplication(
                    RootConstants.KNOWN_ROOT_CLOAKING_PACKAGES,
                    "checking ROOT cloaking application existence",
                    "ROOT cloaking application detected",
                    "ROOT cloaking application not found",
                )

        LogWrapper.d(TAG, "is device cloaked = $knownCloakingAppForRootingDetected")
        return knownCloakingAppForRootingDetected
    }

    override fun checkForRootInRunningServices(context: Context): Boolean {
        // Any RuntimeException during the service lookup, the cast or the loop yields false rather
        // than propagating.
        return try {

            val am =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = am.runningAppProcesses
            var found = false
            // Matching is a case-sensitive substring test on each process name, and the loop does
            // not stop at the first hit.
            for (aProcess in runningAppProcesses) {
                if (aProcess.processName.contains("superuser")) {
                    found = true
                }
                if (aProcess.processName.contains("supersu")) {
                    found = true
                }
            }
            found
        } catch (e: RuntimeException) {
            false
        }
    }

    override fun checkForRootNative(): Boolean {
        val wasLibLoaded = rootCheckerNative.get().wasNativeLibraryLoaded()

        // without the native library the native check cannot run
        if (!wasLibLoaded) {
            LogWrapper.d(
                TAG,
                "Native library failed to load, diagnosis of rooting Natively is not possible"
            )
            return false
        }

        // Appends "su" directly to each path string, so each entry in RootConstants.paths needs
        // its own trailing separator.
        val pathsWithUs = RootConstants.paths.map { string ->
            "${string}su"
        }

        return try {
            // Turns off native debug logging before the check. If either call fails to link, the
            // catch below returns false.
            rootCheckerNative.get().setLogDebugMessagesNative(false)
            val checkForRootNative = rootCheckerNative.get().checkForRootNative(
                pathsWithUs.toTypedArray<Any>()
            )

            LogWrapper.d(TAG, "native rooting check = $checkForRootNative")
            return checkForRootNative
        } catch (t: UnsatisfiedLinkError) {
            false
        }
    }

    override fun checkSuExists(): Boolean {
        var process: Process? = null

        return try {
            // Passing an argument array runs "which" directly with "su" as its argument.
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val inReader = BufferedReader(InputStreamReader(process.inputStream))
            // When "which" prints nothing, readLine returns null and dereferencing it throws. The
            // catch turns that into false, so only a non-empty first line means su was found.
            inReader.readLine().length > 0

        } catch (e: Exception) {
            false

        } finally {
            process?.destroy()
        }
    }

    /**
     * Checks whether any of the given packages is installed on the device
     */
    override fun detectRootApplication(
        packages: List<String>,
        checkMessage: String,
        detectionMessage: String,
        errorMessage: String
    ): Boolean {

        val packageManager = appProvider.applicationContext.packageManager
        var detectionAppFound = false

        // Checks every package without stopping early, so each result is logged. Only
        // NameNotFoundException is caught; any other exception from getPackageInfo propagates.
        packages.iterator().forEach { value ->
            try {

                // Check if package exists for target package
                LogWrapper.d(TAG, "$checkMessage $value")
                packageManager.getPackageInfo(value, 0)
                LogWrapper.d(TAG, "$detectionMessage: $value")
                detectionAppFound = true

            } catch (e: PackageManager.NameNotFoundException) {
                LogWrapper.d(TAG, "$errorMessage: $value")
            }
        }

        return detectionAppFound
    }

    override fun detectTestKeys(): Boolean {

        val buildTags = Build.TAGS

        // A null Build.TAGS counts as no test keys. The match is case-insensitive and also finds
        // "test-keys" inside a longer tag string.
        return buildTags?.contains("test-keys", true) ?: false

    }

    override fun isRooted(validInstaller: Boolean): Boolean {

        // Checks run in the order written and stop at the first true result. validInstaller
        // affects only nativeChecks, which runs second to last.
        return detectRootApplication(
            RootConstants.KNOWN_ROOT_PACKAGES,
            "checking ROOT management application existence",
            "ROOT management application detected",
            "ROOT management application not found"
        )

                || detectRootApplication(
            RootConstants.KNOWN_DANGEROUS_APPS_PACKAGES,
            "checking ROOT dangerous application existence",
            "ROOT dangerous application detected",
            "ROOT dangerous application not found"
        )

                || checkForBinaries("su")

                || checkForDangerousProps(RootConstants.DANGEROUS_PROPERTIES)

                || checkForRWPaths()

                || detectTestKeys()

                || checkSuExists()

                || nativeChecks(validInstaller)

                || checkForRootInRunningServices(appProvider.applicationContext)

    }

    /**
     * When validInstaller is false, rootCheckerNative is never touched, so the lazy bridge is not
     * created from this path. checkForMagiskBinary is a file lookup for "magisk" in the same
     * directories that checkForBinaries uses.
     */
    override fun nativeChecks(validInstaller: Boolean): Boolean {

        // native checks only run for installs from a valid installer
        return validInstaller && (checkForRootNative() || checkForMagiskBinary())
    }

    companion object {
        /**
         * canonicalName can be null, for example for local or anonymous classes, so a fixed name
         * is used as a fallback.
         */
        private val TAG = RootChecker::class.java.canonicalName ?: "RootChecker"
    }
}
