/*
 * Declares the contract for detecting whether a device is rooted. It has one overall isRooted
 * verdict and a set of separate checks, each answering with a Boolean. Only isRooted and
 * nativeChecks take the installer-validity flag.
 */
package com.garsatia.threeDS2.main.common.utils.root

import android.content.Context

interface RootCheckerContract {

    fun isRooted(validInstaller: Boolean): Boolean

    fun checkForRootNative(): Boolean

    fun nativeChecks(validInstaller: Boolean): Boolean

    fun detectTestKeys(): Boolean

    fun checkForBinaries(fileName: String): Boolean

    fun checkForRootInRunningServices(context: Context): Boolean

    fun checkForRootCloakingApplications(): Boolean

    /**
     * The caller supplies the package list and all three message strings.
     */
    fun detectRootApplication(
        packages: List<String>,
        checkMessage: String,
        detectionMessage: String,
        errorMessage: String
    ): Boolean

    fun checkSuExists(): Boolean

    /**
     * Properties are given as a list of string pairs, not a map.
     */
    fun checkForDangerousProps(properties: List<Pair<String, String>>): Boolean

    fun checkForRWPaths(): Boolean

    fun checkForMagiskBinary(): Boolean
}
