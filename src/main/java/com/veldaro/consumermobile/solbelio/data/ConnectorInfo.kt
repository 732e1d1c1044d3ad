/*
 * Describes one charging connector and turns loosely typed input into fixed enums. The DTO and
 * Parcel constructors parse status, type and placement names with valueOf, log any unknown name
 * through Loggable, and fall back to AVAILABLE, NACS and LEFT. A shorter constructor builds a
 * connector from enums alone, with preset rate and power values. writeToParcel stores the enums by
 * name, and the Parcel constructor reads all ten fields back in the same order, so the two must
 * change together.
 */
package com.veldaro.consumermobile.solbelio.data

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.mbff.dto.ConnectorMDTO
import com.veldaro.mbff.dto.PricingMDTO
import java.math.BigDecimal

class ConnectorInfo(
    val connectorId: Int?,
    val chargerId: Int?,
    val connectorStatus: ConnectorStatusEnum,
    val name: String,
    val type: ConnectorType,
    val placement: ConnectorPlacementEnum,
    val kwhRate: BigDecimal?,
    val maxPowerKw: BigDecimal?,
    val activeSession: Boolean?,
    val pricing: PricingMDTO?
) : BaseParcelable() {

    /**
     * An active session replaces the given status with CHARGING. Ids and pricing stay null, and
     * kwhRate and maxPowerKw are fixed at 0.62 and 400 for every connector built this way.
     */
    constructor(
        connectorStatus: ConnectorStatusEnum,
        name: String,
        type: ConnectorType,
        placement: ConnectorPlacementEnum,
        activeSession: Boolean = false
    ) : this(
        null,
        null,
        when (activeSession) {
            true -> ConnectorStatusEnum.CHARGING
            else -> connectorStatus
        },
        name,
        type,
        placement,
        BigDecimal("0.62"),
        BigDecimal(400),
        activeSession,
        null
    )

    constructor(connectorMDTO: ConnectorMDTO) : this(
        connectorMDTO.connectorId,
        connectorMDTO.chargerId,
        when (connectorMDTO.activeSession) {
            true -> ConnectorStatusEnum.CHARGING
            else -> try {
                // valueOf matches constant names exactly, so "IN_USE" parses, but a label such as
                // "Currently In-use" throws and ends up as AVAILABLE.
                ConnectorStatusEnum.valueOf(connectorMDTO.connectorStatus)
            } catch (e: IllegalArgumentException) {
                Loggable.log(Log.ERROR, "Connector status", e.message)
                ConnectorStatusEnum.AVAILABLE
            }
        },
        connectorMDTO.name,
        try {
            ConnectorType.valueOf(connectorMDTO.type)
        } catch (e: IllegalArgumentException) {
            Loggable.log(Log.ERROR, "Connector type", e.message)
            ConnectorType.NACS
        },
        try {
            ConnectorPlacementEnum.valueOf(connectorMDTO.placement)
        } catch (e: IllegalArgumentException) {
            Loggable.log(Log.ERROR, "Connector placement", e.message)
            ConnectorPlacementEnum.LEFT
        },
        connectorMDTO.kwhRate,
        connectorMDTO.maxPowerKw,
        connectorMDTO.activeSession,
        connectorMDTO.pricing
    )

    /**
     * Reads in the order writeToParcel writes. A null string for an enum skips parsing and takes
     * the same default as an unknown name, and a null name becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()?.let {
            try {
                ConnectorStatusEnum.valueOf(it)
            } catch (e: IllegalArgumentException) {
                Loggable.log(Log.ERROR, "Connector status", e.message)
                ConnectorStatusEnum.AVAILABLE
            }
        } ?: ConnectorStatusEnum.AVAILABLE,
        parcel.readString() ?: "",
        parcel.readString()?.let {
            try {
                ConnectorType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                Loggable.log(Log.ERROR, "Connector type", e.message)
                ConnectorType.NACS
            }
        } ?: ConnectorType.NACS,
        parcel.readString()?.let {
            try {
                ConnectorPlacementEnum.valueOf(it)
            } catch (e: IllegalArgumentException) {
                Loggable.log(Log.ERROR, "Connector placement", e.message)
                ConnectorPlacementEnum.LEFT
            }
        } ?: ConnectorPlacementEnum.LEFT,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(PricingMDTO::class.java.classLoader) as? PricingMDTO
    )

    /**
     * Enums go out as their name strings so the Parcel constructor can parse them back with
     * valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(connectorId)
        dest.writeValue(chargerId)
        dest.writeString(connectorStatus.name)
        dest.writeString(name)
        dest.writeString(type.name)
        dest.writeString(placement.name)
        dest.writeValue(kwhRate)
        dest.writeValue(maxPowerKw)
        dest.writeValue(activeSession)
        dest.writeValue(pricing)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConnectorInfo> {
        override fun createFromParcel(parcel: Parcel): ConnectorInfo = ConnectorInfo(parcel)

        override fun newArray(size: Int): Array<ConnectorInfo?> = arrayOfNulls(size)
    }
}
