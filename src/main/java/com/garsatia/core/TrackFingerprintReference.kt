/*
 * Holds a GarsatiaSDK and forwards calls to its trackFingerprintAction.
 */
package com.garsatia.core

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.util.configparameters.ConfigParameters

/**
 * Suspend function reference to trackFingerprintAction()
 */
internal class TrackFingerprintReference(private val receiver: GarsatiaSDK) {
    /**
     * All three arguments pass through unchanged, and the result is returned; this must be called
     * from a coroutine.
     */
    suspend fun trackFingerprint(
        stopFingerPrinting: Boolean,
        parameters: ConfigParameters?,
        callback: GarsatiaRequestCallback
    ) = receiver.trackFingerprintAction(stopFingerPrinting, parameters, callback)
}
