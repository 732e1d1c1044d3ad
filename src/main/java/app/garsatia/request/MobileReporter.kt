/*
 * Queues error reports as background WorkManager jobs and passes events, fingerprints and
 * shared-package data to request dispatchers. sendMessage stores a customer id that error reports,
 * events and fingerprints then carry, so it must be called before those sends to include it.
 * Shared packages go through their own dispatcher and carry no customer id.
 */
package app.garsatia.request

import adapters.JsonConfig
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.SharedPackages
import com.garsatia.core.repository.MobileReportWorker
import java.util.concurrent.TimeUnit
import adapters.applyExpedited
import com.garsatia.core.model.Payload

internal class MobileReporter(
    private val apiKey: String,
    private val context: Context,
    private val garsatiaRequest: RequestDispatcher,
    private val garsatiaPackagesSharingRequest: RequestDispatcher
) : EventSink {

    /**
     * Null until sendMessage sets it; any send made before that carries no customer id.
     */
    private var customerId: String? = null

    override fun sendMobileError(mobileError: MobileError) {

        val reportRequest = buildReportRequest()
        reportRequest.errors = listOf(mobileError)

        val json = JsonConfig.json

        // The report is turned into a JSON string because WorkManager Data holds only primitives
        // and strings.
        val inputData = Data.Builder()
            .putString("Api", apiKey)
            .putString(
                "MobileReportRequest", json.encodeToString(
                    MobileReportRequest.serializer(), reportRequest
                )
            )
            .build()

        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        // Runs only on a connected network; retries back off exponentially from 10 seconds (10,
        // 20, 40...).
        val workRequest = OneTimeWorkRequestBuilder<MobileReportWorker>().setInputData(inputData)
                .setConstraints(constraints)
                .applyExpedited()
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .build()

        // Each error enqueues its own separate job.
        WorkManager.getInstance(context).beginWith(workRequest).enqueue()
    }

    override fun sendEvents(eventsRequest: Events, callback: GarsatiaRequestCallback?) {
        // sharedPackages is left to its default
        garsatiaRequest.prepareRequest(
            events = eventsRequest,
            customerId = customerId,
            endPoint = "clickstream"
        ).registerCallback(callback)
    }

    override fun sendSharedPackages(
        packagesRequest: SharedPackages,
        callback: GarsatiaRequestCallback
    ) {
        // Events and customer id are always null here.
        garsatiaPackagesSharingRequest.prepareRequest(
            events = null,
            customerId = null,
            sharedPackages = packagesRequest,
            endPoint = "clickstream"
        ).registerCallback(callback)
    }

    override fun sendFingerprints(payload: Payload, request: RequestDispatcher) {
        // Wraps the single payload in a one-element events array and ignores the outcome.
        request.prepareRequest(
            events = Events(arrayOf(payload)),
            customerId = customerId,
            endPoint = "fingerprint"
        ).registerCallback(null)
    }

    /**
     * Only stores the id and sends nothing; null clears it.
     */
    override fun sendMessage(customerId: String?) {
        this.customerId = customerId
    }

    /**
     * Creates a fresh request for each error; the caller fills in the errors.
     */
    private fun buildReportRequest(): MobileReportRequest {
        return MobileReportRequest(
            "7.0.0-ravelinandroid",
            "android",
            customerId,
            DeviceId.currentId(),
            null
        )
    }

    companion object
}
