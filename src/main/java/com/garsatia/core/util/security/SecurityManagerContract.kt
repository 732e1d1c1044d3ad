/*
 * Declares the security checks the core layer can query, with defaults so implementers override
 * only what they support, and null meaning no answer.
 */
package com.garsatia.core.util.security

import android.content.Context
import android.content.pm.PackageManager

internal interface SecurityManagerContract {
    fun isCodeIntegrityBreached(context: Context): Boolean = false

    fun isRootedDevice(context: Context): Boolean?

    fun isSupportedOsAndOsVersion(): Boolean? = null

    @Throws(PackageManager.NameNotFoundException::class)
    fun getStoreName(context: Context): String? = null

    fun isDebuggerAttached(): Boolean? = null

    fun checkForHookUps(): Boolean? = null

    fun isRunningOnEmulator(): Boolean?
}
