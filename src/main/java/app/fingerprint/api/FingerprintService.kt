package app.fingerprint.api

import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.SharedPackages
import retrofit2.Call

interface FingerprintService {

    fun sendEvents(signature: String, request: Events?): Call<Unit>

    /**
     * The events default to none and the platform to "android".
     */
    fun sendFingerprint(signature: String, request: Events? = null, platform: String = "android"): Call<Unit>

    fun sendMobileReport(signature: String, request: MobileReportRequest?): Call<Unit>

    fun sendSharedPackages(signature: String, request: SharedPackages?): Call<Unit>
}
