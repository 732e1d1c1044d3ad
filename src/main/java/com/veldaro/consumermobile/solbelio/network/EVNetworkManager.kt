package com.veldaro.consumermobile.solbelio.network

import android.content.Context

import com.veldaro.mbff.dto.ChargingSessionStatusMDTO
import com.veldaro.mbff.dto.ChargingStatusRequestMDTO
import com.veldaro.mbff.dto.ConnectorMDTO
import com.veldaro.mbff.dto.StartChargingRequestMDTO
import com.veldaro.mbff.dto.StoreChargersMDTO

/**
 * Object to help with executing and managing API calls
 * used in SolbeLio
 */
object EVNetworkManager {
    /**
     * Executes getChargersByStoreNumber api call and returns the StoreChargersMDTO object
     * as a result of execution
     */
    @JvmStatic
    fun getChargersByStoreNumber(
        context: Context?,
        authToken: String?,
        storeNumber: Int
    ): StoreChargersMDTO {
        // Each call builds its own client with the given token, so no client or token is shared
        // between calls.
        val evApiClientInterface = EVApiClientInterface(context, authToken)
        // The cast throws if execute returns null or another type, so callers get an exception and
        // never a null result.
        return evApiClientInterface.execute(
            context,
            evApiClientInterface.evApi.getChargersByStoreNumberCall(
                storeNumber, null),
            StoreChargersMDTO::class.java) as StoreChargersMDTO
    }

    /**
     * Executes getChargingSessionStatus api call and returns the ChargingSessionStatusMDTO object
     * as a result of execution
     */
    @JvmStatic
    fun getChargingSessionStatus(
        context: Context?,
        authToken: String?,
        chargingStatusRequestMDTO: ChargingStatusRequestMDTO
    ): ChargingSessionStatusMDTO {
        val evApiClientInterface = EVApiClientInterface(context, authToken)
        return evApiClientInterface.execute(
            context,
            evApiClientInterface.evApi.getChargingSessionStatusCall(
                chargingStatusRequestMDTO,
                null),
            ChargingSessionStatusMDTO::class.java) as ChargingSessionStatusMDTO
    }

    /**
     * Executes getConnectorStatus api call and returns the ConnectorMDTO object
     * as a result of execution
     */
    @JvmStatic
    fun getConnectorStatus(
        context: Context?,
        authToken: String?,
        chargerId: Int,
        connectorId: Int
    ): ConnectorMDTO {
        // The ids go to the API without checks here; GetConnectorStatusWorker rejects negative ids
        // before calling.
        val evApiClientInterface = EVApiClientInterface(context, authToken)
        return evApiClientInterface.execute(
            context,
            evApiClientInterface.evApi.getConnectorStatusCall(
                chargerId,
                connectorId,
                null),
            ConnectorMDTO::class.java) as ConnectorMDTO
    }

    /**
     * Executes startChargingSession api call and returns the ChargingSessionStatusMDTO object
     * as a result of execution
     */
    @JvmStatic
    fun startChargingSession(
        context: Context?,
        authToken: String?,
        startChargingRequestMDTO: StartChargingRequestMDTO
    ): ChargingSessionStatusMDTO {
        // Starting a session returns the same ChargingSessionStatusMDTO type as polling its
        // status.
        val evApiClientInterface = EVApiClientInterface(context, authToken)
        return evApiClientInterface.execute(
            context,
            evApiClientInterface.evApi.startChargingSessionCall(
                startChargingRequestMDTO,
                null),
            ChargingSessionStatusMDTO::class.java) as ChargingSessionStatusMDTO
    }
}
