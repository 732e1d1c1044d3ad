package com.garsatia.core.repository

import adapters.JsonConfig
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.dispatch.CoroutineContextProvider
import app.fingerprint.api.FingerprintService
import com.garsatia.core.model.Events
import factories.WorkerInitializer
import java.io.IOException
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import retrofit2.Call

/**
 * Resends the events of a request that failed earlier. A worker stops retrying once the backend
 * answers, except when it is busy (429) or fails on its side (5xx).
 */
open class GarsatiaWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    lateinit var transportProvider: FingerprintService

    lateinit var sessionProvider: CoroutineContextProvider

    /** The call that resends this worker's data. */
    protected open fun createCall(service: FingerprintService, token: String, data: String?): Call<Unit> =
        service.sendEvents(token, data?.let { JsonConfig.json.decodeFromString(Events.serializer().nullable, it) })

    /** The key of the input data this worker sends. */
    protected open val dataKey: String = "Payload"

    override suspend fun doWork(): Result {
        val apiKey = inputData.getString("Api") ?: return Result.failure()
        WorkerInitializer.create(apiKey).initialize(this)
        return withContext(sessionProvider.coroutineContext()) {
            try {
                val response = createCall(transportProvider, "token $apiKey", inputData.getString(dataKey)).execute()
                when {
                    response.isSuccessful -> Result.success()
                    response.code() == 429 || response.code() in 500..505 -> Result.retry()
                    else -> Result.failure()
                }
            } catch (e: IOException) {
                Result.retry()
            }
        }
    }
}
