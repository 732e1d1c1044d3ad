package com.garsatia.core.util.deviceid

import android.app.Application
import com.garsatia.core.model.DeviceId
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.repository.db.entities.DeviceIds
import com.garsatia.core.util.rng.RandomNumbersGeneratorContract
import java.security.NoSuchAlgorithmException
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Provides access to device identifiers.
 *
 * @property db
 */
@ExperimentalCoroutinesApi
class DeviceIdFacade @Inject constructor(
    private val db: AppDatabase
) : DeviceIdFacadeContract {

    @Throws(NoSuchAlgorithmException::class)
    private fun fromApplication(
        application: Application,
        randomNumbersGenerator: RandomNumbersGeneratorContract
    ):
        DeviceId {
        var deviceIdFromDB = db.deviceIdsDao().fetchOne()

        // With no stored row, a blank DeviceIds entity is passed on instead.
        if (deviceIdFromDB == null) {
            deviceIdFromDB = DeviceIds()
        }

        // If this throws, nothing is written to the database and the shared instance stays
        // unchanged.
        val deviceId = DeviceId.fromApplication(application, randomNumbersGenerator, deviceIdFromDB)

        // Persisted on every call, whether or not a row was already stored.
        updateDatabase(deviceId)

        return deviceId
    }

    private fun updateDatabase(deviceId: DeviceId) {
        db.deviceIdsDao().insertDevice(DeviceIds.createDeviceIdsEntityFromDeviceId(deviceId))
    }

    /**
     * Accessor for the device's Android ID
     *
     * @return a string representing the Android ID, or null
     */
    override val androidId: String?
        get() = DeviceId.sharedInstance.androidId

    /**
     * Accessor for the device's bluetooth MAC address
     *
     * @return a string representing the Bluetooth MAC address, or null
     */
    override val bluetoothMAC: String?
        get() = DeviceId.sharedInstance.bluetoothMAC

    /**
     * Accessor for the device's unique Garsatia ID
     *
     * @return a string representing the Garsatia ID
     */
    override val id: String
        get() = DeviceId.sharedInstance.id

    /**
     * Accessor for the device's IMEI
     *
     * @return a string representing the device IMEI, or null
     */
    override val imei: String?
        get() = DeviceId.sharedInstance.imei

    /**
     * Accessor for the device's IMSI
     *
     * @return a string representing the device IMSI, or null
     */
    override val imsi: String?
        get() = DeviceId.sharedInstance.imsi

    /**
     * Accessor for the device's wifi MAC address
     *
     * @return a string representing the device WiFi MAC address, or null
     */
    override val wiFiMAC: String?
        get() = DeviceId.sharedInstance.wiFiMAC

    /**
     * Initialises the device ID and stores its value in the database.
     *
     * @param application the current application context
     * @param randomNumbersGenerator the random numbers generator
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun initialise(
        application: Application,
        randomNumbersGenerator: RandomNumbersGeneratorContract
    ) {
        val deviceId: DeviceId = fromApplication(application, randomNumbersGenerator)
        // Set only after the database write succeeds. The accessors all read this shared instance,
        // so they see this value only once initialise has completed; before that the contract
        // declares UninitializedPropertyAccessException.
        DeviceId.setInstance(deviceId)
    }
}
