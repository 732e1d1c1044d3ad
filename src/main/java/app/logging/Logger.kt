/*
 * Sends each log call through Timber under the given tag.
 */
package app.logging

import timber.log.Timber

object Logger {
    fun logWarning(tag: String, message: String?) = Timber.tag(tag).w(message)

    fun logInfo(tag: String, message: String?) = Timber.tag(tag).i(message)

    fun logDebug(tag: String, message: String?) = Timber.tag(tag).d(message)

    fun logDebugWithError(tag: String, message: String?, error: Throwable) = Timber.tag(tag).d(error, message)

    fun enableDebugLogging(isEnabled: Boolean) {
        // Plants a DebugTree only when true; with no tree planted, the calls above produce no
        // output.
        isEnabled.takeIf { isEnabled }?.let { Timber.plant(Timber.DebugTree()) }
    }
}
