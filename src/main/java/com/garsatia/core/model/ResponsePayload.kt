/*
 * Bundles library and app version strings, device and customer ids, an optional Fingerprint and
 * event type; the three leading strings default to empty and the rest to null.
 */
package com.garsatia.core.model

data class ResponsePayload(
    val libVer: String = "",
    val appVer: String = "",
    val deviceId: String = "",
    val customerId: String? = null,
    val tempCustomerId: String? = null,
    val fingerprint: Fingerprint? = null,
    val eventType: String? = null,
)
