// Stand-in for the Salesforce Marketing Cloud SDK's MarketingCloudConfig (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

class MarketingCloudConfig private constructor(
    val applicationId: String,
    val accessToken: String,
    val marketingCloudServerUrl: String,
    val mid: String?,
    val analyticsEnabled: Boolean,
    val geofencingEnabled: Boolean,
    val delayRegistrationUntilContactKeyIsSet: Boolean,
    val notificationCustomizationOptions: NotificationCustomizationOptions?,
    val urlHandler: UrlHandler?
) {
    class Builder internal constructor() {
        private var applicationId: String? = null
        private var accessToken: String? = null
        private var serverUrl: String? = null
        private var mid: String? = null
        private var analyticsEnabled = false
        private var geofencingEnabled = false
        private var delayRegistration = false
        private var notificationOptions: NotificationCustomizationOptions? = null
        private var urlHandler: UrlHandler? = null

        fun setApplicationId(value: String) = apply { applicationId = value }
        fun setAccessToken(value: String) = apply { accessToken = value }
        fun setMarketingCloudServerUrl(value: String) = apply { serverUrl = value }
        fun setMid(value: String) = apply { mid = value }
        fun setAnalyticsEnabled(value: Boolean) = apply { analyticsEnabled = value }
        fun setGeofencingEnabled(value: Boolean) = apply { geofencingEnabled = value }
        fun setDelayRegistrationUntilContactKeyIsSet(value: Boolean) = apply { delayRegistration = value }
        fun setNotificationCustomizationOptions(value: NotificationCustomizationOptions) = apply { notificationOptions = value }
        fun setUrlHandler(value: UrlHandler) = apply { urlHandler = value }

        /** Application id, access token and server url are required. */
        fun build(context: Context): MarketingCloudConfig = MarketingCloudConfig(
            requireNotNull(applicationId?.takeIf { it.isNotBlank() }) { "applicationId is required" },
            requireNotNull(accessToken?.takeIf { it.isNotBlank() }) { "accessToken is required" },
            requireNotNull(serverUrl?.takeIf { it.isNotBlank() }) { "marketingCloudServerUrl is required" },
            mid,
            analyticsEnabled,
            geofencingEnabled,
            delayRegistration,
            notificationOptions,
            urlHandler
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
