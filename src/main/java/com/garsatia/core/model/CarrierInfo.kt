package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A data class representing information about the carrier or network service on the device.
 *
 * @property carrierName The name of the carrier.
 * @property carrierId The ID of the carrier.
 * @property simCountry The country code of the SIM.
 * @property simOperator The code identifying the SIM operator.
 * @property worldPhone Whether the device is a world phone.
 */
@Serializable
@Parcelize
data class CarrierInfo(
    val carrierName: String?,
    val carrierId: String?,
    val simCountry: String?,
    val simOperator: String?,
    val worldPhone: Boolean?
) : Parcelable
