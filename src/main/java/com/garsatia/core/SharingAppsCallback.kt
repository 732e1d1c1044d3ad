/*
 * Handles the result of sending the installed-applications list. On success, the SDK's device id
 * wrapper is told, for this context, that the list was sent. On failure the error is only logged,
 * and the wrapper is not notified.
 */
package com.garsatia.core

import android.content.Context
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.ResponsePayload
import app.logging.Logger

/**
 * Callback invoked on an attempt to transmit InstalledApplications to Garsatia
 */
class SharingAppsCallback(
    private val sdk: GarsatiaSDK,
    private val context: Context
) : GarsatiaRequestCallback() {

    override fun success(payloads: Array<ResponsePayload?>?) {
        Logger.logDebug(GarsatiaSDK.TAG, "***Debug sendSharingAppsToGarsatia successful")
        sdk.deviceIdWrapper.onSharingAppsSent(context)
    }

    override fun failure(error: GarsatiaError) {
        Logger.logDebug(
            GarsatiaSDK.TAG,
            "***Debug sendSharingAppsToGarsatia failed with error: ${error.message}"
        )
    }
}
