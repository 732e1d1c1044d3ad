/*
 * Sends three kinds of authorised POST request (click events, fingerprint payloads and mobile
 * reports) by passing each EndpointService call to a Retrofit proxy of EndpointCalls. The proxy is
 * built once, at construction, from the injected RetrofitContract. Each method returns a Call that
 * has not run yet, so the caller must execute or enqueue it. Only sendFingerprint changes its
 * input, cutting the Events down to one payload.
 */
package com.garsatia.core.repository.remote

import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.Payload
import com.garsatia.core.util.StringUtils
import com.garsatia.core.util.retrofit.RetrofitContract
import javax.inject.Inject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

internal class EndpointClient @Inject constructor(private val retrofitClient: RetrofitContract) :
    EndpointService {

    /**
     * Paths are relative to the base URL of the injected Retrofit, and each call sends the token
     * as the Authorization header.
     */
    internal interface EndpointCalls {

        @POST("click")
        fun doData(
            @Header("Authorization") token: String,
            @Body objectAsJSon: Events? = null
        ): Call<Unit>

        /**
         * Unless the caller gives another value, the query becomes source=android.
         */
        @POST("fingerprint")
        fun sendFingerprint(
            @Header("Authorization") token: String,
            @Body objectAsJSon: Payload? = null,
            @Query("source") source: String = StringUtils.source
        ): Call<Unit>

        @POST("mobilereport")
        fun sendMobileReport(
            @Header("Authorization") token: String,
            @Body mobileReportRequest: MobileReportRequest?
        ): Call<Unit>

    }

    /**
     * Runs during construction, so retrofitClient.retrofit must be ready before injection.
     */
    private var api = retrofitClient.retrofit.create(EndpointCalls::class.java)

    // The fingerprint endpoint takes only the first payload of the events
    private fun Events?.derivePayload() = this?.events?.firstOrNull()

    override fun doData(token: String, data: Events?) =
            api.doData(token, data)

    /**
     * derivePayload gives null for null Events, a null events list or an empty list.
     */
    override fun sendFingerprint(token: String, data: Events?, source: String) =
            api.sendFingerprint(token, data.derivePayload(), source)

    override fun sendMobileReport(token: String, data: MobileReportRequest?) =
            api.sendMobileReport(token, data)
}
