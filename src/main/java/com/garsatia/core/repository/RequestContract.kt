/*
 * Describes a request that sends events over a Retrofit call and can be rescheduled through
 * WorkManager with constraints, backoff and error-reporting workers. Because prepareRequest
 * returns a RequestContract, it can be chained straight into enqueue.
 */
package com.garsatia.core.repository

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.GarsatiaJSONError
import retrofit2.Call
import java.util.concurrent.TimeUnit

internal interface RequestContract {
    val call: Call<Unit>?
    val workerClass: Class<out ListenableWorker>
    val workerTag: String
    val inputData: Data
    val mobileReportClass: Class<out ListenableWorker>

    val constraints: Constraints

    /**
     * Holds the backoff policy, then the delay amount, then that delay's time unit.
     */
    val backoffCriteria: Triple<BackoffPolicy, Long, TimeUnit>

    /**
     * Builds the input for the report worker from the given error.
     */
    fun getMobileReportInputData(garsatiaError: GarsatiaJSONError): Data

    fun prepareRequest(
        payload: Events?,
        customerId: String?,
        source: String? = null
    ): RequestContract

    fun enqueue(callback: GarsatiaRequestCallback? = null)

    fun retryFailedEnqueue(garsatiaError: GarsatiaJSONError, isNetworkFail: Boolean = false)
}
