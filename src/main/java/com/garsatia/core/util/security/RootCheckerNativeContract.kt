/*
 * Declares the native root check, Magisk probe, debug-log toggle and library-load status query
 * used by RootChecker.
 */
package com.garsatia.core.util.security

/**
 * Contract for a RootCheckerNative
 */
internal interface RootCheckerNativeContract {

    fun checkForRootNative(pathArray: Array<Any>?): Boolean
    fun isMagiskPresentNative(): Boolean
    fun setLogDebugMessagesNative(logDebugMessages: Boolean)
    fun wasNativeLibraryLoaded(): Boolean
}
