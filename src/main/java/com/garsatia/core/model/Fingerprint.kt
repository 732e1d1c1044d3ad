package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * What the device tells about itself, filled in step by step by the fingerprint generator.
 */
@Serializable
@Parcelize
data class Fingerprint(
    var garsatiaInitialised: Boolean? = null,
    var location: Location? = null,
    var timezone: TimezoneInfo? = null,
    var carrier: CarrierInfo? = null,
    var network: NetworkInfo? = null,
    var screen: ScreenInfo? = null,
    var device: DeviceInfo? = null,
    var language: String? = null,
    var country: String? = null,
    var appPackageName: String? = null,
    var installerName: String? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var sdkVersion: String? = null,
    var deviceProperties: DeviceProperties? = null,
    var connectivity: Connectivity? = null,
    var permissions: Permissions? = null,
) : Parcelable {
    fun putGarsatiaInitialised(garsatiaInitialised: Boolean) { this.garsatiaInitialised = garsatiaInitialised }
    fun putLocation(location: Location?) { this.location = location }
    fun putTimezone(timezone: TimezoneInfo?) { this.timezone = timezone }
    fun putCarrier(carrier: CarrierInfo?) { this.carrier = carrier }
    fun putNetwork(network: NetworkInfo?) { this.network = network }
    fun putScreen(screen: ScreenInfo?) { this.screen = screen }
    fun putDevice(device: DeviceInfo?) { this.device = device }
    fun putAppPackageName(appPackageName: String?) { this.appPackageName = appPackageName }
    fun putDeviceProperties(deviceProperties: DeviceProperties?) { this.deviceProperties = deviceProperties }
    fun putConnectivity(connectivity: Connectivity?) { this.connectivity = connectivity }
    fun putPermissions(permissions: Permissions?) { this.permissions = permissions }
    fun putLanguage(language: String?) { this.language = language }
    fun putCountry(country: String?) { this.country = country }
    fun putInstallerName(installerName: String?) { this.installerName = installerName }
    fun putManufacturer(manufacturer: String?) { this.manufacturer = manufacturer }
    fun putModel(model: String?) { this.model = model }
    fun putSdkVersion(sdkVersion: String?) { this.sdkVersion = sdkVersion }
}
