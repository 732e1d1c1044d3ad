/*
 * Declares the three request builders, with defaults that let callers leave out the body and the
 * fingerprint source.
 */
package com.garsatia.core.repository.remote

import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.util.StringUtils
import retrofit2.Call

interface EndpointService {
    fun doData(token: String, data: Events? = null): Call<Unit>
    fun sendFingerprint(
        token: String,
        data: Events? = null,
        source: String = StringUtils.source
    ): Call<Unit>

    fun sendMobileReport(token: String, data: MobileReportRequest?): Call<Unit>
}
