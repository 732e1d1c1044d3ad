// Stand-in for the Salesforce Marketing Cloud SDK's SFMCSdk (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.sfmcsdk

import android.app.Application
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.RegionMessageManager
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener
import org.json.JSONObject

class SFMCSdk private constructor(private val application: Application, private val config: SFMCSdkModuleConfig) {
    /** The contact's identity: its profile id and attributes. */
    class Identity internal constructor() {
        @Volatile
        var profileId: String? = null
            private set
        private val attributes = LinkedHashMap<String, String>()

        fun setProfileId(id: String) {
            profileId = id
        }

        fun setProfileAttribute(key: String, value: String) {
            synchronized(attributes) { attributes[key] = value }
        }

        internal fun toJson(): JSONObject = JSONObject()
            .put("profileId", profileId)
            .put("attributes", JSONObject(synchronized(attributes) { HashMap(attributes) } as Map<*, *>))
    }

    @JvmField
    val identity = Identity()

    fun getIdentity(): Identity = identity

    /** Runs the listener with the push module once one is configured; never without one. */
    fun mp(listener: PushModuleReadyListener) {
        if (config.pushModuleConfig == null) return
        MarketingCloudSdk.requestSdk { sdk ->
            listener.ready(object : PushModuleInterface {
                override fun getPushMessageManager(): PushMessageManager = sdk.pushMessageManager
                override fun getInAppMessageManager(): InAppMessageManager = sdk.inAppMessageManager
                override fun getRegionMessageManager(): RegionMessageManager = sdk.regionMessageManager
            })
        }
    }

    fun getSdkState(): JSONObject {
        val state = JSONObject().put("IDENTITY", identity.toJson())
        config.pushModuleConfig?.let { push ->
            state.put(
                "PUSH",
                JSONObject()
                    .put("applicationId", push.applicationId)
                    .put("InAppMessageManager", JSONObject().put("enabled", true))
            )
        }
        return state
    }

    companion object {
        @Volatile
        private var logLevel: LogLevel = LogLevel.ERROR

        @Volatile
        private var logListener: LogListener? = null

        private val pending = mutableListOf<SFMCSdkReadyListener>()
        private var instance: SFMCSdk? = null

        @JvmStatic
        fun setLogging(level: LogLevel, listener: LogListener) {
            logLevel = level
            logListener = listener
        }

        /** Sets the SDK up once an application; a later call keeps its first configuration. */
        @JvmStatic
        fun configure(context: Application, config: SFMCSdkModuleConfig, onReady: () -> Unit) {
            val (sdk, waiting) = synchronized(pending) {
                val sdk = instance?.takeIf { it.application === context } ?: SFMCSdk(context, config).also { instance = it }
                sdk to pending.toList().also { pending.clear() }
            }
            sdk.config.pushModuleConfig?.let { MarketingCloudSdk.init(context, it) }
            if (logLevel == LogLevel.DEBUG) {
                logListener?.out(LogLevel.DEBUG, "~$SFMCSdk", "Configured for " + context.packageName, null)
            }
            onReady()
            waiting.forEach { it.ready(sdk) }
        }

        /** Runs the listener once the SDK is configured, at once if it already is. */
        @JvmStatic
        fun requestSdk(listener: SFMCSdkReadyListener) {
            val ready = synchronized(pending) { instance ?: run { pending.add(listener); null } }
            ready?.let { listener.ready(it) }
        }

        @JvmStatic
        fun requestSdk(listener: (SFMCSdk) -> Unit) {
            requestSdk(SFMCSdkReadyListener { listener(it) })
        }
    }
}
