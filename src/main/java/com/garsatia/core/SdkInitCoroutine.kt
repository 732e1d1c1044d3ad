/*
 * Creates the one shared GarsatiaSDK instance behind a mutex, initialises it, and reports it to
 * the callback. Any exception becomes a callback failure.
 */
package com.garsatia.core

import android.app.Application
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.util.configparameters.ConfigParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Coroutine to initialise the SDK in the background
 */
internal suspend fun CoroutineScope.SdkInitCoroutine(
    callback: GarsatiaCallback,
    application: Application,
    apiKey: String,
    customerId: String,
    secondaryKey: String?,
    parameters: ConfigParameters?
) {
    try {
        // Protect against multiple threads attempting to get the instance before initialised
        (GarsatiaSDK.defaultConfig as Mutex).withLock {
            var instance = GarsatiaSDK.instance
            // Only the first caller under the lock builds an instance; later callers skip to the
            // check and receive the stored one.
            if (instance == null) {
                instance = GarsatiaSDK(
                    application,
                    apiKey
                )
                instance.initialise(
                    application,
                    customerId,
                    secondaryKey,
                    parameters
                )
                // The instance is published only after initialise returns, so if initialise throws
                // it stays null and a later call tries again.
                GarsatiaSDK.instance = instance
                GarsatiaSDK.instance?.initialized = true
            }
            // This check also runs for an instance that already existed.
            if (!GarsatiaSDK.isSDKInitialised) {
                throw IllegalArgumentException(
                    "The SDK was not initialized successfully"
                )
            }
            callback.success(
                instance
            )
        }
    } catch (exception: Exception) {
        // The message may be null if the exception had none.
        callback.failure(
            GarsatiaError(exception.message)
        )
        // Because CancellationException is also caught above, this rethrows it when the coroutine
        // was cancelled, after failure has already been called.
        this.coroutineContext.ensureActive()
    }
}
