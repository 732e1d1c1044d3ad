/*
 * Wraps the generated home page API in blocking calls that each return one typed response. Every
 * method builds a fresh HomePageApiClientInterface with the given context and token, asks it for
 * the HomePageApi to create a call, hands that call and the expected DTO class to execute, then
 * casts the result. No client or state is shared between calls, and ApiException is declared
 * rather than caught, so it reaches the caller.
 */
package com.veldaro.consumermobile.home.network

import android.content.Context
import com.veldaro.mbff.dto.HomePageMDTO
import com.veldaro.mbff.dto.HomePageReturnMDTO
import com.veldaro.mbff.dto.InStoreModeScreenMDTO
import com.veldaro.mbff.dto.OrdersAlertSectionComponentMDTO
import com.veldaro.mbff.invoker.ApiException
import kotlin.jvm.JvmStatic

/**
 * The network manager to handle HomePage requests
 */
object HomePageNetworkManager {
    /**
     * The request for getting [HomePageMDTO]
     *
     * @throws ApiException
     */
    @Throws(ApiException::class)
    @JvmStatic
    fun getHomePageComponents(context: Context?, authToken: String?): HomePageMDTO {
        // A new client per request means the token passed here is the only one used for this call.
        val homePageApiClientInterface = HomePageApiClientInterface(context, authToken)
        // The cast is to a non-null type, so it throws if execute returns null or another type,
        // and callers see an exception rather than a null DTO.
        return homePageApiClientInterface.execute(
            context,
            homePageApiClientInterface.getHomePageApi()
                .getHomePageUsingGETCall(null),
            HomePageMDTO::class.java
        ) as HomePageMDTO
    }

    @Throws(ApiException::class)
    fun getHomePageComponentsV2(
        context: Context?,
        latitude: Double?,
        longitude: Double?,
        mposSessionId: String?,
        authToken: String?
    ): HomePageReturnMDTO {
        val homePageApiClientInterface = HomePageApiClientInterface(context, authToken)
        // Latitude, longitude and session id are passed through unchanged, so nulls reach the
        // generated call as given.
        return homePageApiClientInterface.execute(
            context,
            homePageApiClientInterface.getHomePageApi()
                .getHomePageReturnUsingGETCall(
                    latitude,
                    longitude,
                    mposSessionId,
                    null
                ),
            HomePageReturnMDTO::class.java
        ) as HomePageReturnMDTO
    }

    @Throws(ApiException::class)
    fun getOrdersScreen(
        context: Context?,
        latitude: Double?,
        longitude: Double?,
        authToken: String?
    ): OrdersAlertSectionComponentMDTO {
        val homePageApiClientInterface = HomePageApiClientInterface(context, authToken)
        // Unlike the other location-aware calls, this one takes no session id.
        return homePageApiClientInterface.execute(
            context,
            homePageApiClientInterface.getHomePageApi()
                .getOrdersScreenUsingGETCall(latitude, longitude, null),
            OrdersAlertSectionComponentMDTO::class.java
        ) as OrdersAlertSectionComponentMDTO
    }

    @Throws(ApiException::class)
    fun getStoreModeScreen(
        context: Context?,
        latitude: Double?,
        longitude: Double?,
        mposSessionId: String?,
        authToken: String?
    ): InStoreModeScreenMDTO {
        val homePageApiClientInterface = HomePageApiClientInterface(context, authToken)
        return homePageApiClientInterface.execute(
            context,
            homePageApiClientInterface.getHomePageApi()
                .getStoreModeScreenUsingGETCall(
                    latitude,
                    longitude,
                    mposSessionId,
                    null
                ),
            InStoreModeScreenMDTO::class.java
        ) as InStoreModeScreenMDTO
    }
}
