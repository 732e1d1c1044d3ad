package com.garsatia.core.repository

import adapters.JsonConfig
import android.content.Context
import androidx.work.WorkerParameters
import app.fingerprint.api.FingerprintService
import com.garsatia.core.model.Events
import kotlinx.serialization.builtins.nullable
import retrofit2.Call

/**
 * Resends a fingerprint whose upload failed earlier.
 */
class GarsatiaFingerprintWorker(context: Context, params: WorkerParameters) : GarsatiaWorker(context, params) {
    override fun createCall(service: FingerprintService, token: String, data: String?): Call<Unit> =
        service.sendFingerprint(token, data?.let { JsonConfig.json.decodeFromString(Events.serializer().nullable, it) })
}
