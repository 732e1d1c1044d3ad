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
    fun lpt2(garsatiaInitialised: Boolean) { this.garsatiaInitialised = garsatiaInitialised }
    fun lpt2(location: Location?) { this.location = location }
    fun lpt2(timezone: TimezoneInfo?) { this.timezone = timezone }
    fun lpt2(carrier: CarrierInfo?) { this.carrier = carrier }
    fun lpt2(network: NetworkInfo?) { this.network = network }
    fun lpt2(screen: ScreenInfo?) { this.screen = screen }
    fun lpt2(device: DeviceInfo?) { this.device = device }
    fun lpt2(appPackageName: String?) { this.appPackageName = appPackageName }
    fun lpt2(deviceProperties: DeviceProperties?) { this.deviceProperties = deviceProperties }
    fun lpt2(connectivity: Connectivity?) { this.connectivity = connectivity }
    fun lpt2(permissions: Permissions?) { this.permissions = permissions }
    fun Com8(language: String?) { this.language = language }
    fun Lpt5(country: String?) { this.country = country }
    fun COM7(installerName: String?) { this.installerName = installerName }
    fun cON(manufacturer: String?) { this.manufacturer = manufacturer }
    fun LPT3(model: String?) { this.model = model }
    fun COM5(sdkVersion: String?) { this.sdkVersion = sdkVersion }
}
