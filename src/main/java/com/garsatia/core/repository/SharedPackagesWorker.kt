package com.garsatia.core.repository

import adapters.JsonConfig
import android.content.Context
import androidx.work.WorkerParameters
import app.fingerprint.api.FingerprintService
import com.garsatia.core.model.SharedPackages
import kotlinx.serialization.builtins.nullable
import retrofit2.Call

/**
 * Resends the list of apps sharing the device id when its first upload failed.
 */
class SharedPackagesWorker(context: Context, params: WorkerParameters) : GarsatiaWorker(context, params) {
    override val dataKey: String = "SharedPackages"

    override fun createCall(service: FingerprintService, token: String, data: String?): Call<Unit> =
        service.sendSharedPackages(token, data?.let { JsonConfig.json.decodeFromString(SharedPackages.serializer().nullable, it) })
}
