package com.garsatia.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A crash report for the backend: who sent it and the errors it carries.
 */
@Serializable
data class MobileReportRequest(
    val mobileLibraryVersion: String,
    val mobileOS: String,
    val customerId: String?,
    val deviceId: String?,
    @SerialName("errors") var garsatiaErrors: List<MobileError>?,
) {
    var errors: List<MobileError>?
        get() = garsatiaErrors
        set(value) {
            garsatiaErrors = value
        }
}
