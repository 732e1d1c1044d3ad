package com.garsatia.core.repository

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileError

/**
 * Interface for tracking events and sending data to the backend.
 */
interface EventTrackerContract {
    /**
     * Sends an Events to the backend.
     */
    fun sendToGarsatia(payload: Events?, callback: GarsatiaRequestCallback?)

    /**
     * Updates the customer ID associated with the event tracker.
     */
    fun updateCustomerId(customerId: String?)

    /**
     * Sends a mobile error report to the backend for crash reporting.
     *
     * @param mobileError The error data to report.
     */
    fun sendMobileReport(mobileError: MobileError)
}
