/*
 * Builds a Payload that describes the library, the app and the device, signs it with the injected
 * DigestProvider's digest, and hands it to an optional callback. If any exception occurs, the
 * callback gets a failure and the caller still receives a payload with an empty signature.
 */
package payload

import app.digest.DigestProvider
import app.logging.Logger
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import java.security.NoSuchAlgorithmException

internal class PayloadCreator(
    private val sessionGenerator: DigestProvider
) : PayloadGenerator {

    override fun generatePayload(
        libVer: String,
        appVer: String?,
        deviceId: String,
        customerId: String?,
        tempCustomerId: String?,
        completion: GarsatiaCallback<Payload>?
    ): Payload {
        return try {
            val payload = Payload(
                libVer = libVer,
                appVer = appVer,
                deviceId = deviceId,
                deviceType = "android",
                signature = generateSignature(),
                flow1 = customerId,
                flow2 = tempCustomerId
            )
            Logger.logDebug(tag, message = "Created payload = $payload")
            if (completion != null) {
                completion.success(payload)
                payload
            } else {
                payload
            }
        } catch (t: Exception) {
            // An exception thrown by success is also caught here, so the callback can receive
            // failure after success.
            completion?.failure(GarsatiaError(t.message))
            // Fall back to a payload without a signature so that payload creation does not fail
            Payload(
                libVer = libVer,
                appVer = appVer,
                deviceId = deviceId,
                deviceType = "android",
                signature = "",
                flow1 = customerId,
                flow2 = tempCustomerId
            )
        }
    }

    /**
     * Reads the provider's digest property each time; the declared exception is caught by
     * generatePayload.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun generateSignature(): String {
        return sessionGenerator.digest
    }

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so the simple name is used
         * instead.
         */
        private val tag = PayloadCreator::class.java.canonicalName ?: PayloadCreator::class.java.simpleName
    }
}
