/*
 * Asks the helper to bind every component, then suspends until the helper's progress counter
 * reaches one less than the list size. It polls every 20 ms and logs the thread and the time
 * taken.
 */
package app.binding

import android.content.ComponentName
import android.content.Context
import app.logging.Logger
import kotlinx.coroutines.delay

class BindServicesLambda(private val owner: DeviceIdServiceHelperImpl, val context: Context, val components: List<ComponentName>) {
        suspend fun bindServices() {
            Logger.logDebug(DeviceIdServiceHelperImpl.tag, "***Debug current thread: ${Thread.currentThread().name}")
            val time = System.currentTimeMillis()
            owner.bindAll(context, components)
            Logger.logDebug(DeviceIdServiceHelperImpl.tag, "***Debug binding services for ${components.size - 1} components")
            // Poll until every component except one has reported its binding.
            while (owner.progress < (components.size - 1)) {
                // delay suspends instead of blocking, so the thread stays free and the wait can be
                // cancelled here.
                delay(20)
            }
            owner.progress = owner.progress
            val stop = System.currentTimeMillis()
            Logger.logDebug(DeviceIdServiceHelperImpl.tag, "***Debug binding process took: ${stop - time} ms")
        }
    }
