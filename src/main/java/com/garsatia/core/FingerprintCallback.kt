/*
 * Sends the device fingerprint once it has been generated. On success, the fingerprint is stored
 * on the payload, and that single payload, wrapped in Events, goes through the SDK's fingerprint
 * request with the customer id and the "fingerprint" path. The caller's request callback receives
 * the outcome of that request. On failure, no request is made and the error is reported with the
 * fingerprint error code.
 */
package com.garsatia.core

import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import app.logging.Logger
import request.ErrorType
import request.prepareRequest

/**
 * Callback invoked on requesting device fingerprint generation
 */
class FingerprintCallback(
    private val payload: Payload,
    private val sdk: GarsatiaSDK,
    private val callback: GarsatiaRequestCallback
) : GarsatiaFailureCallback<Fingerprint>() {

    /**
     * A null fingerprint is still assigned and sent; nothing here checks it.
     */
    override fun success(fingerprint: Fingerprint?) {
        // Attach the FingerPrint to the Payload
        payload.fingerprint = fingerprint
        Logger.logDebug(
            GarsatiaSDK.TAG,
            "FingerPrint = ${payload.fingerprint}"
        )
        // Perform the request
        sdk.fingerprintRequest.prepareRequest(
            Events(arrayOf(payload)),
            sdk.customerId,
            path = "fingerprint"
        ).registerCallback(callback)
    }

    override fun failure(error: GarsatiaError) {
        sdk.reportError(
            error,
            ErrorType.FINGERPRINT.code(),
            callback
        )
    }
}
