/*
 * Posts an Events payload to the endpoint through a Retrofit call and reports the outcome to an
 * optional callback, handing failed sends to WorkManager. Callers set payload, customerId and
 * source with prepareRequest before enqueue, because getCall and both input-data builders read
 * those mutable fields. A transport failure, or an error body with status 429 or 500–505, goes to
 * retryFailedEnqueue, which schedules a worker carrying the API key and the serialized payload.
 * When the failure is not marked as a network failure, a second worker that sends an error report
 * is chained after the first.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.annotation.Keep
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.GarsatiaJSONError
import com.garsatia.core.repository.remote.EndpointService
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract
import com.garsatia.core.util.encoderdecoder.EncoderDecoder
import com.garsatia.core.util.logging.LogWrapper
import com.garsatia.core.util.shouldExpeditedBeSet
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@ExperimentalSerializationApi
@ExperimentalCoroutinesApi
open class GarsatiaRequest @Inject constructor(
  private val context: Context,
  private val apiKey: String?,
  private val deviceIdWrapper: DeviceIdFacadeContract,
  val endpointClient: EndpointService
) : RequestContract {

  /**
   * Shared state filled by prepareRequest and read later by getCall, getInputData and
   * getMobileReportInputData, so the values at enqueue or retry time are the ones used.
   */
  var payload: Events? = null
  var customerId: String? = null
  var source: String? = null

  override fun enqueue(callback: GarsatiaRequestCallback?) {
    val call = getCall()!!
    if (call.isExecuted) {
      callback?.failure(GarsatiaError("This request is already enqueued"))
    } else {
      call.enqueue(object : Callback<Unit> {
        override fun onFailure(call: Call<Unit>, t: Throwable) {
          // Status 0 marks a failure with no HTTP status; only an IOException counts as a network
          // failure, so any other throwable also queues the error report.
          retryFailedEnqueue(
            GarsatiaJSONError(
              status = 0,
              message = t.message ?: "",
              timeStamp = System.currentTimeMillis()
            ),
            t is IOException
          )
          callback?.failure(GarsatiaError(t.message))
        }

        override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
          if (response.isSuccessful) {
            callback?.success()
          } else {
            // Tracks whether the failure callback already ran inside the let block, so the catch
            // below does not report the same response twice.
            var reported = false
            try {
              // Try to parse the error body. If it crashes here, we're not going to try again
              val errorBody =
                response.errorBody()?.string()?.let {
                  EncoderDecoder.decoderFormatter
                    .decodeFromString<GarsatiaJSONError?>(it)
                }
              // If the error body is empty or decodes to null, the failure carries the HTTP message.
              errorBody?.let {
                val code = it.status
                reported = true
                callback?.failure(GarsatiaError(it.message))

                // Only 429 and 500–505 are rescheduled; for example 503 retries, while 430–449 and
                // anything above 505 reach the else branch and are only logged.
                when (code) {
                  in 1..199 -> {
                    LogWrapper.d(TAG, it.status.toString())
                  }
                  in 200..399 -> {
                    LogWrapper.d(TAG, it.status.toString())
                  }
                  in 400..428 -> {
                    LogWrapper.d(TAG, it.status.toString())
                  }
                  429 -> {
                    retryFailedEnqueue(it)
                  }
                  in 450..499 -> {
                    LogWrapper.d(TAG, it.status.toString())
                  }
                  in 500..505 -> {
                    retryFailedEnqueue(it)
                  }
                  else -> {
                    LogWrapper.d(TAG, "We couldn't capture status code: $code")
                  }
                }
              } ?: callback?.failure(GarsatiaError(response.message()))
            } catch (e: Exception) {
              LogWrapper.d(TAG, "An unexpected object came from an answer. Couldn't parse.")
              // Covers an undecodable body, or an exception thrown after decoding before the
              // callback ran.
              if (!reported) callback?.failure(GarsatiaError(response.message()))
            }
          }
        }
      })
    }
  }

  /**
   * Exponential backoff starting at one second; WorkManager raises delays below its own minimum of
   * ten seconds.
   */
  override fun getBackoffCriteria() =
    Triple(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.SECONDS)

  override fun getCall(): Call<Unit>? {
    // String interpolation turns a null apiKey into the literal text "token null".
    return endpointClient.doData("token $apiKey", payload)
  }

  override fun getConstraints(): Constraints {
    return Constraints.Builder()
      .setRequiredNetworkType(NetworkType.CONNECTED)
      .build()
  }

  /**
   * Data holds only primitives and strings, so the payload is stored as a JSON string under
   * "Payload" next to the key under "Api".
   */
  override fun getInputData(): Data {
    return Data.Builder()
      .putString("Api", apiKey)
      .putString(
        "Payload",
        EncoderDecoder.encoderFormatter.encodeToString(payload)
      )
      .build()
  }

  override fun getMobileReportClass(): Class<out ListenableWorker> {
    return MobileReportWorker::class.java
  }

  override fun getMobileReportInputData(garsatiaError: GarsatiaJSONError): Data {

    // The report bundles the decoded error with the source, customer id and device id known at the
    // time of the retry.
    val data =
      MobileReportRequest(
        mobileLibraryVersion = "3.0.3-ravelinandroid",
        mobileOS = "android",
        customerId = customerId,
        deviceId = deviceIdWrapper.getId(),
        garsatiaErrors = listOf(MobileError(garsatiaError, source))
      )

    return Data.Builder()
      .putString("Api", apiKey)
      .putString(
        "MobileReportRequest",
        EncoderDecoder.encoderFormatter
          .encodeToString(data)
      )
      .build()
  }

  override fun getWorkerClass(): Class<out ListenableWorker> {
    return GarsatiaWorker::class.java
  }

  override fun getWorkerTag() = "GarsatiaSendInformation"

  /**
   * Returns the same instance so the call can be chained straight into enqueue.
   */
  override fun prepareRequest(
    payload: Events?,
    customerId: String?,
    source: String?
  ): RequestContract {
    this.payload = payload
    this.customerId = customerId
    this.source = source
    return this
  }

  override fun retryFailedEnqueue(
    garsatiaError: GarsatiaJSONError,
    isNetworkFail: Boolean
  ) {

    // Every retry builds a new request; the shared tag lets all of them be found or cancelled
    // together.
    val originalRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(getWorkerClass())
      .setInputData(getInputData())
      .setConstraints(getConstraints())
      .shouldExpeditedBeSet()
      .setBackoffCriteria(getBackoffCriteria().first, getBackoffCriteria().second, getBackoffCriteria().third)
      .addTag(getWorkerTag())
      .build()

    val originalSchedule = WorkManager.getInstance(
      context
    ).beginWith(
      originalRequest
    )

    // With then, the report worker starts only after the payload worker succeeds, and fails along
    // with it if that worker fails.
    if (!isNetworkFail) {

      val errorBody = OneTimeWorkRequest.Builder(getMobileReportClass())
        .setInputData(getMobileReportInputData(garsatiaError))
        .setConstraints(getConstraints())
        .shouldExpeditedBeSet()
        .setBackoffCriteria(getBackoffCriteria().first, getBackoffCriteria().second, getBackoffCriteria().third)
        .build()

      originalSchedule.then(errorBody).enqueue()
      return
    }
    originalSchedule.enqueue()
  }

  @Keep
  companion object {
    /**
     * canonicalName is null for local or anonymous classes, hence the fixed fallback.
     */
    private val TAG = GarsatiaRequest::class.java.canonicalName ?: "GarsatiaRequest"
  }
}
