// Stand-in for the Salesforce Marketing Cloud SDK's MarketingCloudSdk (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud

import android.app.Application
import com.salesforce.marketingcloud.messages.RegionMessageManager
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager

class MarketingCloudSdk internal constructor(private val application: Application, val config: MarketingCloudConfig) {
    val pushMessageManager = PushMessageManager(application, config.notificationCustomizationOptions)
    val inAppMessageManager = InAppMessageManager(application)
    val regionMessageManager = RegionMessageManager(config.geofencingEnabled)

    fun interface WhenReadyListener {
        fun ready(sdk: MarketingCloudSdk)
    }

    companion object {
        @Volatile
        private var logLevel = MCLogListener.ERROR

        @Volatile
        private var logListener: MCLogListener? = null

        private val pending = mutableListOf<WhenReadyListener>()
        private var instance: MarketingCloudSdk? = null

        @JvmStatic
        fun setLogLevel(level: Int) {
            logLevel = level
        }

        @JvmStatic
        fun setLogListener(listener: MCLogListener?) {
            logListener = listener
        }

        internal fun log(level: Int, message: String) {
            if (level >= logLevel) logListener?.out(level, "~$MarketingCloudSdk", message, null)
        }

        /** Runs the listener once the SDK is configured, at once if it already is. */
        @JvmStatic
        fun requestSdk(listener: WhenReadyListener) {
            val ready = synchronized(pending) { instance ?: run { pending.add(listener); null } }
            ready?.let { listener.ready(it) }
        }

        /** One SDK an application: the first configuration it gives is kept. */
        internal fun init(application: Application, config: MarketingCloudConfig): MarketingCloudSdk {
            val (sdk, waiting) = synchronized(pending) {
                val sdk = instance?.takeIf { it.application === application }
                    ?: MarketingCloudSdk(application, config).also { instance = it }
                sdk to pending.toList().also { pending.clear() }
            }
            log(MCLogListener.VERBOSE, "MarketingCloudSdk ready for " + config.applicationId)
            waiting.forEach { it.ready(sdk) }
            return sdk
        }
    }
}
