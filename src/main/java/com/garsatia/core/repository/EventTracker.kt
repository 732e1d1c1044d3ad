package com.garsatia.core.repository

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract
import com.garsatia.core.util.encoderdecoder.EncoderDecoder
import com.garsatia.core.util.shouldExpeditedBeSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encodeToString

/**
 * A repository for tracking events and sending data to the backend.
 *
 * @param apiKey The API key used for authenticating requests.
 * @param context The application context.
 * @param deviceIdWrapper A wrapper for device-related information.
 * @param garsatiaRequest An instance of [RequestContract] for handling requests to the backend.
 */
@ExperimentalSerializationApi
class EventTracker @Inject constructor(
    private val apiKey: String,
    private val context: Context,
    private val deviceIdWrapper: DeviceIdFacadeContract,
    @Named("garsatia request")
    private val garsatiaRequest: RequestContract,
) : EventTrackerContract {

    // The customer ID associated with the user; none until updateCustomerId sets it.
    private var customerId: String? = null

    /**
     * This builds a fresh request on each call, so it carries the current customerId and device
     * id. The trailing null leaves errors empty for the caller to fill.
     */
    private fun generateMobileReportRequest(): MobileReportRequest {
        return MobileReportRequest(
            "3.0.3-sdkandroid",
            "android",
            customerId,
            deviceIdWrapper.getId(),
            null,
        )
    }

    /**
     * Sends a mobile error report to the backend for crash reporting.
     * The report is sent asynchronously using WorkManager.
     *
     * @param mobileError The error data to report.
     */
    override fun sendMobileReport(mobileError: MobileError) {
        // Each report carries exactly one error.
        val request = generateMobileReportRequest().apply {
            errors = listOf(mobileError)
        }
        // WorkManager Data is capped at 10240 bytes, so build() throws if the encoded request
        // exceeds that. The worker gets only these two strings.
        val data = Data.Builder()
            .putString("Api", apiKey)
            .putString(
                "MobileReportRequest",
                EncoderDecoder.encoderFormatter.encodeToString(request),
            )
            .build()

        // The work stays queued until a network connection exists, so reports made offline are
        // held rather than dropped.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequestBuilder = OneTimeWorkRequest.Builder(MobileReportWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)

        // The cast brings back the OneTimeWorkRequest.Builder type so build() returns a
        // OneTimeWorkRequest. Retries wait about 10 s, then 20 s, then 40 s, doubling each time.
        val workRequest = (
            workRequestBuilder.shouldExpeditedBeSet()
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS) as OneTimeWorkRequest.Builder
            ).build()

        // There is no unique work name, so repeated calls enqueue separate jobs rather than
        // replacing each other.
        WorkManager.getInstance(context)
            .beginWith(workRequest)
            .enqueue()
    }

    /**
     * Sends a [Events] to the backend.
     */
    override fun sendToGarsatia(
        payload: Events?,
        callback: GarsatiaRequestCallback?,
    ) {
        // customerId is read at call time, so a later updateCustomerId affects only requests made
        // after it.
        garsatiaRequest.prepareRequest(
            payload, customerId, "clickstream",
        ).enqueue(callback)
    }

    /**
     * Updates the customer ID associated with the event tracker.
     */
    override fun updateCustomerId(customerId: String?) {
        this.customerId = customerId
    }
}
