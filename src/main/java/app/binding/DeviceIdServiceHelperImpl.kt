package app.binding

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.RemoteException
import app.garsatia.request.EventSink
import app.logging.Logger
import com.garsatia.core.DeviceIdUpdate
import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase
import com.garsatia.core.repository.db.AppDatabase

/**
 * Shares this app's device ID with the device ID services of the other apps that carry the SDK:
 * binds each of them, hands every bound one the locally stored device ID, and unbinds again.
 */
class DeviceIdServiceHelperImpl(
    private val deviceIdsDb: AppDatabase,
    private val broadcastsDb: BroadcastsDatabase,
    private val serviceConnectionWrapper: ServiceConnectionWrapper,
    private val preferences: SharedPreferences,
    private val eventTracker: EventSink
) : BroadcastRepository {

    companion object {
        @JvmField
        val tag: String = DeviceIdServiceHelperImpl::class.java.canonicalName ?: "DeviceIdServiceHelperImpl"
        const val SERVICE_DEVICE_ACTION = "com.garsatia.core.SERVICE_DEVICE_ACTION"
        const val PREF_LAST_BROADCAST = "com.garsatia.core.LAST_BROADCAST"
    }

    @Volatile
    private var syncing = false

    /**
     * How many of the requested services are bound right now; BindServicesLambda polls it while the
     * connections come in.
     */
    var progress: Int = 0
        get() = serviceConnectionWrapper.state

    /**
     * Starts binding every component's device ID service. Connections arrive later on the main
     * thread, through the connections that serviceConnectionWrapper hands out.
     */
    fun bindAll(context: Context, components: List<ComponentName>) {
        for (component in components) {
            val intent = Intent(SERVICE_DEVICE_ACTION).setComponent(component)
            val bound = context.bindService(
                intent,
                serviceConnectionWrapper.getServiceConnection(component.packageName),
                Context.BIND_AUTO_CREATE
            )
            Logger.logDebug(tag, "***Debug bind ${component.packageName}: $bound")
        }
    }

    override fun isReady(): Boolean = !syncing

    /**
     * Binds the given components, sends each bound one the stored device ID, unbinds them all and
     * records timestamp as the time of the last broadcast. Returns the number of services that
     * took the update.
     */
    override suspend fun syncBroadcasts(context: Context, components: List<*>, timestamp: Long?): Any? =
        broadcast(context, components.filterIsInstance<ComponentName>(), timestamp)

    private suspend fun broadcast(context: Context, components: List<ComponentName>, timestamp: Long?): Int {
        syncing = true
        try {
            BindServicesLambda(this, context, components).bindServices()
            val stored = deviceIdsDb.getDeviceIdDao().card
            if (stored?.one.isNullOrBlank()) {
                Logger.logDebug(tag, "***Debug no device id to broadcast")
                return 0
            }
            val update = DeviceIdUpdate().apply {
                deviceId = stored?.one
                provider = stored?.deviceIdProvider
                createdAt = stored?.createdAt ?: 0L
            }
            var delivered = 0
            for (component in components) {
                val service = serviceConnectionWrapper.createGenerator(component.packageName) ?: continue
                try {
                    service.onUpdate(update)
                    delivered++
                } catch (e: RemoteException) {
                    Logger.logDebug(tag, "***Debug update to ${component.packageName} failed: ${e.message}")
                }
            }
            if (timestamp != null) {
                preferences.edit().putLong(PREF_LAST_BROADCAST, timestamp).apply()
            }
            return delivered
        } finally {
            // ServiceBinder.bindService unbinds a component and drops its entry.
            for (component in components) {
                serviceConnectionWrapper.bindService(component.packageName, context)
            }
            syncing = false
        }
    }
}
