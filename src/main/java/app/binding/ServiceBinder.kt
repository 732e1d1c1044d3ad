/*
 * Tracks bound device-id services in a map of ConnectionEntry records. The ServiceConnection from
 * getServiceConnection adds an entry when its service connects, converting the binder to an
 * IDeviceIdInterface, and removes the entry on disconnect. hasService, getState and
 * createGenerator only read that map. bindService unbinds an existing connection for the given
 * name and drops its entry, and does nothing when there is none.
 */
package app.binding

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import adapters.FlowHelpers
import app.logging.Logger
import deviceid.IDeviceIdInterface

class ServiceBinder : ServiceConnectionWrapper {
    override fun hasService(componentName: String): Boolean = with(FlowHelpers) { connections[componentName]?.isActive().isTrue() }

    override fun getServiceConnection(componentName: String): ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName?,
            service: IBinder?
        ) {
            name?.let { connectedName ->
                connections[connectedName.packageName] = ConnectionEntry(serviceConnection = this, genService = IDeviceIdInterface.ServiceStub.asInterface(service), isBound = true)
                val thread = Thread.currentThread().name
                val time = System.currentTimeMillis()
                Logger.logDebug(tag, "***Debug service connection bound to $componentName on $thread at $time")
            }
        }
        override fun onServiceDisconnected(name: ComponentName?) {
            name?.let {
                // Looks the entry up by the componentName passed to getServiceConnection, not by
                // the name given to this callback.
                connections[componentName]?.let { entry ->
                    entry.genService = null
                    entry.isBound = false
                    connections.remove(componentName)
                }
                Logger.logDebug(tag, "***Debug service connection unbinding for $componentName")
            }
        }
    }

    override fun getState(): Int {
        // Counts only active entries; an empty map returns 0 straight away, the same result the
        // filter would give.
        return if(connections.isEmpty()) 0 else {
            connections.entries.filter { it.value.isActive() }.size
        }
    }
    inner class ConnectionEntry(var serviceConnection: ServiceConnection?, var genService: IDeviceIdInterface?, var isBound: Boolean) {
        /**
         * An entry stops being active once a disconnect or bindService clears genService and
         * isBound.
         */
        fun isActive(): Boolean = this.serviceConnection != null && this.genService != null && isBound
    }

    override fun bindService(componentName: String, context: Context) {
        // Only acts when an entry with a connection exists, so calling it for an unknown name
        // neither unbinds nor logs.
        connections[componentName]?.serviceConnection?.let {
            Logger.logDebug(tag, "***Debug unbinding service connection for $componentName")
            context.unbindService(it)
            connections[componentName]?.genService = null
            connections[componentName]?.isBound = false
            connections.remove(componentName)
        }
    }

    /**
     * Null when the component has no entry, because disconnect and bindService remove the entry.
     */
    override fun createGenerator(componentName: String): IDeviceIdInterface? {
        return connections[componentName]?.genService
    }

    private val connections = mutableMapOf<String, ConnectionEntry>()
    companion object {
        // canonicalName is null for local and anonymous classes, and the fixed fallback string is
        // used as the tag in that case.
        private val tag: String = ServiceBinder::class.java.canonicalName?:"cOm5"
    }
}
