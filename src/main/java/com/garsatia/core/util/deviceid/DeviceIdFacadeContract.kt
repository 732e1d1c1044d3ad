package com.garsatia.core.util.deviceid

import android.app.Application
import com.garsatia.core.util.rng.RandomNumbersGeneratorContract
import java.security.NoSuchAlgorithmException

/**
 * Contract for a class that provides read-only access to select fields of the device ID.
 */
interface DeviceIdFacadeContract {

    /**
     * The Android ID of the device (can be null)
     *
     * @return the device's Android ID, or null
     */
    @get:Throws(UninitializedPropertyAccessException::class)
    val androidId: String?

    /**
     * The Bluetooth MAC address of the device (can be null)
     *
     * @return the device's Bluetooth MAC address, or null
     */
    @get:Throws(UninitializedPropertyAccessException::class)
    val bluetoothMAC: String?

    /**
     * The unique Garsatia ID of the device
     *
     * @return the device's Garsatia ID
     */
    @get:Throws(UninitializedPropertyAccessException::class)
    val id: String

    /**
     * The IMEI of the device (can be null)
     *
     * @return the device's IMEI, or null
     */
    @get:Throws(UninitializedPropertyAccessException::class)
    val imei: String?

    /**
     * The IMSI of the device (can be null)
     *
     * @return the device's IMSI, or null
     */
    @get:Throws(UninitializedPropertyAccessException::class)
    val imsi: String?

    /**
     * The WiFi MAC address of the device (can be null)
     *
     * @return the device's WiFi MAC address, or null
     */
    @get:Throws(UninitializedPropertyAccessException::class)
    val wiFiMAC: String?

    /**
     * Initialises the device ID
     *
     * @param application the current application context
     * @param randomNumbersGenerator the random numbers generator
     */
    @Throws(NoSuchAlgorithmException::class)
    fun initialise(application: Application, randomNumbersGenerator: RandomNumbersGeneratorContract)
}
