package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One event as sent to the backend; the event parts are added after it is generated.
 */
@Serializable
@Parcelize
data class Payload(
    val libVer: String,
    val appVer: String?,
    val deviceId: String,
    val deviceType: String,
    @SerialName("sessionSignature") val signature: String,
    @SerialName("customerId") val flow1: String?,
    @SerialName("tempCustomerId") val flow2: String?,
    var fingerprint: Fingerprint? = null,
    var eventType: String? = null,
    var eventData: EventData? = null,
    var orderId: String? = null,
    var eventMeta: EventMeta? = null,
) : Parcelable {
    fun signature(): String = signature

    fun addFingerprint(fingerprint: Fingerprint?) {
        this.fingerprint = fingerprint
    }

    fun addEventType(eventType: String) {
        this.eventType = eventType
    }

    fun addEventData(eventData: EventData) {
        this.eventData = eventData
    }

    fun addOrderId(orderId: String?) {
        this.orderId = orderId
    }

    fun addEventMeta(eventMeta: EventMeta) {
        this.eventMeta = eventMeta
    }
}
