package com.garsatia.core.repository

import adapters.JsonConfig
import android.content.Context
import androidx.work.WorkerParameters
import app.fingerprint.api.FingerprintService
import com.garsatia.core.model.MobileReportRequest
import retrofit2.Call

/**
 * Sends a crash report once the device is online.
 */
class MobileReportWorker(context: Context, params: WorkerParameters) : GarsatiaWorker(context, params) {
    override val dataKey: String = "MobileReportRequest"

    override fun createCall(service: FingerprintService, token: String, data: String?): Call<Unit> =
        service.sendMobileReport(token, data?.let { JsonConfig.json.decodeFromString(MobileReportRequest.serializer(), it) })
}
