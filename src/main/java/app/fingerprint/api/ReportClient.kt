/*
 * Implements FingerprintService on Retrofit: each send method forwards its token and body to a
 * ReportService proxy, which is built once from the supplied client. Methods return the Call
 * without running it, so the caller decides whether to execute or enqueue it. The token travels as
 * the Authorization header. Each endpoint path resolves against the Retrofit base URL.
 */
package app.fingerprint.api

import com.garsatia.core.util.retrofit.RetrofitContract
import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.Payload
import com.garsatia.core.model.SharedPackages
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * A class which holds the different requests for the FingerprintService
 *
 * @property retrofitClient the retrofit client that should be used to build the class
 */
internal class ReportClient(private val retrofitClient: RetrofitContract) : FingerprintService {
    /**
     * Only the first event of the list is posted. A null Events or a null list sends a null body,
     * and an empty list makes it[0] throw.
     */
    override fun sendFingerprint(token: String, events: Events?, source: String): Call<Unit> {
        return reportService.postFingerprint(token, events.toPayload(), source)
    }

    override fun sendSharedPackages(token: String, sharedPackages: SharedPackages?): Call<Unit> {
        return reportService.postSharedPackages(token, sharedPackages)
    }

    override fun sendMobileReport(token: String, mobileReportRequest: MobileReportRequest?): Call<Unit> {
        return reportService.postMobileReport(token, mobileReportRequest)
    }

    /**
     * Unlike sendFingerprint, this sends the whole Events object to the click endpoint.
     */
    override fun sendEvents(token: String, data: Events?): Call<Unit> {
        return reportService.postClick(token, data)
    }

    private fun Events?.toPayload(): Payload? = this?.list?.let { it[0] }

    /**
     * An interface that defines the different requests that the FingerprintService needs to make.
     */
    internal interface ReportService {
        @POST("fingerprint")
        fun postFingerprint( @Header("Authorization") token: String, @Body objectAsJSon: Payload?, @Query("source") source: String): Call<Unit>

        @POST("sdk/sharedpackages")
        fun postSharedPackages( @Header("Authorization") token: String, @Body sharedPackages: SharedPackages?): Call<Unit>

        @POST("mobilereport")
        fun postMobileReport( @Header("Authorization") token: String, @Body mobileReportRequest: MobileReportRequest?): Call<Unit>

        @POST("click")
        fun postClick( @Header("Authorization") token: String, @Body objectAsJSon: Events?): Call<Unit>
    }

    /**
     * Created during construction, and ReportService must stay an interface for Retrofit to build
     * it.
     */
    private val reportService = retrofitClient.getRetrofit().create(ReportService::class.java)
}
