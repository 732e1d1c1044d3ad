package app.garsatia.request

import adapters.JsonConfig
import adapters.applyExpedited
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.fingerprint.api.FingerprintService
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.GarsatiaJSONError
import com.garsatia.core.model.SharedPackages
import com.garsatia.core.repository.GarsatiaWorker
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.serialization.builtins.nullable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A request to the backend: sent at once when a callback is registered, and handed to a worker
 * to resend when it fails for a reason a later try may get past.
 */
internal abstract class GarsatiaBaseRequest(
    private val context: Context,
    private val apiToken: String?,
    private val endpointService: FingerprintService
) : RequestDispatcher {

    private var events: Events? = null
    private var customerId: String? = null
    private var sharedPackages: SharedPackages? = null
    private var endPoint: String? = null

    protected fun apiService(): FingerprintService = endpointService

    protected fun createEvents(): Events? = events

    protected fun createSharedPackages(): SharedPackages? = sharedPackages

    abstract fun createCall(): Call<*>

    open fun getWorkName(): String = "GarsatiaSendInformation"

    open fun getConstraints(): Constraints =
        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    open fun getInputData(): Data = Data.Builder()
        .putString("Api", apiToken)
        .putString("Payload", JsonConfig.json.encodeToString(Events.serializer().nullable, events))
        .build()

    open fun getWorkerClass(): Class<out CoroutineWorker> = GarsatiaWorker::class.java

    override fun prepareRequest(
        events: Events?,
        customerId: String?,
        sharedPackages: SharedPackages?,
        endPoint: String?
    ): RequestDispatcher {
        // Kept until the next prepareRequest, so a retry resends what was prepared last.
        this.events = events
        this.customerId = customerId
        this.sharedPackages = sharedPackages
        this.endPoint = endPoint
        return this
    }

    override fun registerCallback(callback: GarsatiaRequestCallback?) {
        enqueue(callback)
    }

    @Suppress("UNCHECKED_CAST")
    open fun enqueue(callback: GarsatiaRequestCallback?) {
        val call = createCall() as Call<Unit>
        if (call.isExecuted) {
            callback?.failure(GarsatiaError("This request is already enqueued"))
            return
        }
        call.enqueue(object : Callback<Unit> {
            override fun onFailure(call: Call<Unit>, t: Throwable) {
                retryFailedEnqueue(
                    GarsatiaJSONError(status = 0, message = t.message ?: "", timeStamp = System.currentTimeMillis()),
                    t is IOException
                )
                callback?.failure(GarsatiaError(t.message))
            }

            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful) {
                    callback?.success(emptyArray())
                    return
                }
                val error = try {
                    response.errorBody()?.string()?.let {
                        JsonConfig.json.decodeFromString(GarsatiaJSONError.serializer(), it)
                    }
                } catch (e: Exception) {
                    null
                } ?: GarsatiaJSONError(
                    status = response.code(),
                    message = response.message(),
                    timeStamp = System.currentTimeMillis()
                )
                callback?.failure(GarsatiaError(error.message))
                // Too many requests and server errors are worth another try later.
                if (error.status == 429 || error.status in 500..505) {
                    retryFailedEnqueue(error)
                }
            }
        })
    }

    override fun retryFailedEnqueue(terminator: GarsatiaJSONError, isNetworkFail: Boolean) {
        val request = OneTimeWorkRequest.Builder(getWorkerClass())
            .setInputData(getInputData())
            .setConstraints(getConstraints())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .addTag(getWorkName())
            .applyExpedited()
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork(getWorkName(), ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
