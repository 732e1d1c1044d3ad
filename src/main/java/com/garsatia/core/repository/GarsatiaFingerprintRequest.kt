package com.garsatia.core.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import com.garsatia.core.repository.remote.EndpointService
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract
import com.garsatia.core.util.encoderdecoder.EncoderDecoder
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encodeToString
import retrofit2.Call

/**
 * GarsatiaFingerprintRequest class to handle sending fingerprint events.
 *
 * @param context The application context for initializing WorkManager tasks.
 * @param deviceIdWrapper Wrapper for device ID details.
 * @param apiKey The API key used for authentication.
 * @param endpointService The endpoint service used to send requests.
 */
@ExperimentalCoroutinesApi
@ExperimentalSerializationApi
class GarsatiaFingerprintRequest(
    context: Context,
    deviceIdWrapper: DeviceIdFacadeContract,
    private val apiKey: String?,
    endpointService: EndpointService,
) : GarsatiaRequest(context, apiKey, deviceIdWrapper, endpointService) {

    /**
     * Creates a new instance of the `Call` object with required parameters.
     * @return Call representing the request to send Event.
     */
    override fun getCall(): Call<Unit> =
        endpointClient.sendFingerprint("token $apiKey", payload)

    /**
     * Constraints for the background work, specifying that the network must be connected.
     *
     * @return Constraints with a network availability requirement.
     */
    override val constraints: Constraints
        get() {
            // This getter builds new Constraints on every read. The work runs only while a network
            // connection exists.
            return Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        }

    /**
     * Data to be passed to the background worker, including API key and payload.
     *
     * @return Data containing the API key and payload.
     */
    override val inputData: Data
        get() {
            // The payload is encoded each time inputData is read, so the worker gets the payload
            // as it stands at enqueue time. The encoded result must stay within WorkManager's
            // 10240-byte Data limit, or build() throws.
            return Data.Builder()
                .putString("Api", apiKey)
                .putString(
                    "Payload",
                    EncoderDecoder.encoderFormatter.encodeToString(payload),
                )
                .build()
        }

    /**
     * Class of the worker handling background tasks for sending Fingerprint events.
     *
     * @return The worker class responsible for processing Fingerprint events.
     */
    override val workerClass: Class<out ListenableWorker> = GarsatiaFingerprintWorker::class.java

    /**
     * Tag for the worker, used to identify and manage Fingerprint-related tasks.
     *
     * @return The tag associated with Fingerprint background tasks.
     */
    override val workerTag: String = "GarsatiaSendFingerprint"
}
