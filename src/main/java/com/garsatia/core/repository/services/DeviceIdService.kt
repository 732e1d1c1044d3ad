/*
 * Runs a bound service that reads and writes the device ID record in the injected Room database
 * for clients that bind with one specific action. A client calls registerListener to receive the
 * stored ID, provider and creation time, and calls onUpdate to replace the stored ID fields.
 * Injection in onCreate has to finish before any binder call, because both paths reach the DAO
 * through deviceIdsDb.
 */
package com.garsatia.core.repository.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import adapters.FlowHelpers
import app.deviceid.dao.ValueHolder
import app.logging.Logger
import com.garsatia.core.DeviceIdResponse
import com.garsatia.core.DeviceIdUpdate
import com.garsatia.core.repository.db.AppDatabase
import deviceid.DeviceIdListener
import deviceid.IDeviceIdInterface
import factories.AppInjector
import deviceid.DeviceId2
import javax.inject.Inject

/**
 *      Bound service that hands out the stored device ID and stores
 *      device ID updates sent through its binder.
 **/
class DeviceIdService : Service() {

    // ########################################################################
    // # Public Properties
    // ########################################################################

    @Inject
    lateinit var deviceIdsDb: AppDatabase

    // ########################################################################
    // # Private Properties
    // ########################################################################

    private val deviceIdDao: ValueHolder by lazy {
        // Resolved on first use after onCreate has injected deviceIdsDb; any earlier access throws
        // because the lateinit field is still unset.
        deviceIdsDb.getDeviceIdDao()
    }
    private val appPackage by lazy {
        baseContext.packageName
    }

    companion object {
        /**
         * canonicalName can be null for local or anonymous classes, which is why there is a
         * fallback.
         */
        private val TAG: String = DeviceIdService::class.java.canonicalName ?: "DeviceIdService"
    }


    // ########################################################################
    // # Service Entry Points
    // ########################################################################

    override fun onCreate() {
        super.onCreate()
        AppInjector.from(this).inject(this)
    }

    override fun onDestroy() {
        deviceIdsDb.close()
        super.onDestroy()
    }


    override fun onBind(intent: Intent?): IBinder? {
        // Only intents with this exact action get a binder; a null intent or any other action
        // yields null, so those binds receive no interface.
        return when (intent?.action) {
            "com.garsatia.core.SERVICE_DEVICE_ACTION" -> {
                DeviceIdBinder()
            }
            else -> {
                null
            }
        }
    }

    // ########################################################################
    // # Internal Binder with external API
    // ########################################################################

    inner class DeviceIdBinder : IDeviceIdInterface.ServiceStub() {
        override fun registerListener(listener: DeviceIdListener?) {
            try {
                Logger.logDebug(TAG, "***Debug deviceIds db = ${deviceIdsDb}")
                // card may be null when nothing is stored, and the safe calls then leave deviceId
                // and provider null.
                val existing = deviceIdDao.card
                val response = DeviceIdResponse().apply {
                    deviceId = existing?.one
                    provider = existing?.deviceIdProvider
                    createdAt = FlowHelpers.orZero(existing?.createdAt)
                }
                Logger.logDebug(TAG, "***Debug deviceId from: ${response.provider} at ${response.createdAt} with value ${response.deviceId}")
                listener?.onResponse(response)
            } catch (e: Exception) {
                Logger.logDebug(TAG, "***Debug DeviceIdService requestDeviceId error: ${e.message}")
                // Any failure, including a failed database read, reaches the listener as status
                // 401 with the exception message and this app's package name instead of a
                // response.
                listener?.onStatus(401, e.message, appPackage)
            }
        }

        override fun onUpdate(update: DeviceIdUpdate?) {
            try {
                // Reads the current record first so that fields two to seven can be carried into
                // the replacement.
                var existing = deviceIdsDb.getDeviceIdDao().card
                // An update that fails the check is ignored silently; onUpdate has no way to
                // report a rejection, and errors are only logged.
                if (isValidUpdate(update)) {
                    // Only one, deviceIdProvider and createdAt take the update's values; when no
                    // record is stored, two to seven become null.
                    val newEntry = DeviceId2(
                        one = update?.deviceId,
                        two = existing?.two,
                        three = existing?.three,
                        four = existing?.four,
                        five = existing?.five,
                        six = existing?.six,
                        seven = existing?.seven,
                        deviceIdProvider = update?.provider,
                        createdAt = FlowHelpers.orZero(update?.createdAt)
                    )
                    Logger.logDebug(TAG, "***Debug DeviceIdService updateDeviceId: ${update?.deviceId} from ${update?.provider} at ${FlowHelpers.orZero(update?.createdAt)}")
                    deviceIdsDb.getDeviceIdDao().card = newEntry
                }
            } catch (e: Exception) {
                Logger.logDebug(TAG, "***Debug DeviceIdService updateDeviceId error: ${e.message}")
            }
        }

        private fun isValidUpdate(update: DeviceIdUpdate?): Boolean {
            // A null update fails the first test because update?.deviceId is null, and a provider
            // made only of spaces fails the second.
            return !update?.deviceId.isNullOrBlank() && !update?.provider.isNullOrBlank() && FlowHelpers.orZero(update?.createdAt) != 0L
        }
    }

}
