/*
 * Loads the "rootChecker" native library when an instance is constructed and records whether
 * loading succeeded. Every contract and FlagHolder method is a thin delegate to one of three
 * external functions or to that flag. Calling an external function after loading has failed throws
 * UnsatisfiedLinkError, which RootChecker catches.
 */
package com.garsatia.core.util.security

import com.garsatia.core.util.logging.LogWrapper
import device.check.FlagHolder

/**
 * Bridge to the native root checking library
 */

internal class RootCheckerNative : RootCheckerNativeContract, FlagHolder {

    /**
     * This field must be declared above the init block. Kotlin runs property initializers and init
     * blocks in declaration order, so a later "= false" would overwrite the true set during
     * loading.
     */
    private var libraryLoaded = false

    /**
     * Native check for root in the given paths.
     */
    private external fun checkForRoot(pathArray: Array<Any>?): Boolean
    private external fun isMagiskPresent(): Boolean
    private external fun setLogDebugMessages(logDebugMessages: Boolean)
    override fun wasNativeLibraryLoaded(): Boolean = libraryLoaded

    override fun checkForRootNative(pathArray: Array<Any>?): Boolean = checkForRoot(pathArray)
    override fun isMagiskPresentNative(): Boolean = isMagiskPresent()
    override fun setLogDebugMessagesNative(logDebugMessages: Boolean) = setLogDebugMessages(logDebugMessages)

    /**
     * The FlagHolder methods reuse the contract: enabling toggles native debug logging, isEnabled
     * reports whether loading succeeded, and matchesAny runs the path check.
     */
    override fun setEnabled(enabled: Boolean) = setLogDebugMessagesNative(enabled)

    override fun isEnabled(): Boolean = wasNativeLibraryLoaded()

    override fun matchesAny(options: Array<Any>?): Boolean = checkForRootNative(options)

    init {
        try {
            // A load failure leaves libraryLoaded false and is only logged, so construction itself
            // never fails for that reason.
            System.loadLibrary("rootChecker")
            libraryLoaded = true
        } catch (e: UnsatisfiedLinkError) {
            LogWrapper.d(TAG, e.message)
        }
    }

    companion object {
        private val TAG = RootCheckerNative::class.java.canonicalName ?: "RootCheckerNative"
    }
}
