// Stand-in for the Salesforce Marketing Cloud SDK's MarketingCloudSdk (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud

import com.salesforce.marketingcloud.messages.RegionMessageManager
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager

class MarketingCloudSdk internal constructor(val config: MarketingCloudConfig) {
    val pushMessageManager = PushMessageManager()
    val inAppMessageManager = InAppMessageManager()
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

        internal fun init(config: MarketingCloudConfig): MarketingCloudSdk {
            val (sdk, waiting) = synchronized(pending) {
                val sdk = instance ?: MarketingCloudSdk(config).also { instance = it }
                sdk to pending.toList().also { pending.clear() }
            }
            log(MCLogListener.VERBOSE, "MarketingCloudSdk ready for " + config.applicationId)
            waiting.forEach { it.ready(sdk) }
            return sdk
        }
    }
}
