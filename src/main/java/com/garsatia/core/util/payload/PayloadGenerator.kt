/*
 * Builds a Payload marked "android" with a fresh session from the injected SessionFactoryContract,
 * then reports it to an optional callback.
 */
package com.garsatia.core.util.payload

import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.util.logging.LogWrapper
import com.garsatia.core.util.session.SessionFactoryContract
import java.security.NoSuchAlgorithmException

import javax.inject.Inject

class PayloadGenerator @Inject constructor(private val sessionGenerator: SessionFactoryContract) :
    PayloadFactoryContract {

    companion object {
        private val TAG : String = PayloadGenerator::class.java.canonicalName ?: "PayloadGenerator"
    }

    override fun generatePayload(
        libVer: String,
        deviceId: String,
        customerId: String?,
        tempCustomerId: String?,
        callback: GarsatiaCallback<Payload>?
    ): Payload {
        // Any exception, including NoSuchAlgorithmException from session generation, is caught:
        // the callback gets failure with the exception message and an empty Payload() is returned
        // instead of throwing.
        return try {
            Payload(
                libVer,
                deviceId,
                "android",
                generateRandomSession(),
                customerId,
                tempCustomerId
            ).also {
                LogWrapper.d(TAG, "Created payload = $it")
                // success fires only after the payload is built and logged; with a null callback
                // the result is only returned.
                callback?.success(it)
            }
        } catch (e: Exception) {
            callback?.failure(GarsatiaError(e.message))
            Payload()
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun generateRandomSession(): String = sessionGenerator.generateSession()
}
