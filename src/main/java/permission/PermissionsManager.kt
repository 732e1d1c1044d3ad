/*
 * Defines permission checks against a Context, either by raw permission string or by typed
 * Permission, plus a system-feature check. Permission is a sealed set of data classes. Each one
 * defaults to an Android manifest permission name and the API level the code pairs with it.
 */
package permission

import android.content.Context

interface PermissionsManager {

    /**
     * Because Permission is sealed, a when over it must cover every subtype listed here. Both
     * fields can be overridden per instance, so equality depends on the values passed and not only
     * on the type.
     */
    sealed interface Permission {
        val name: String
        /**
         * Holds an API level. The defaults here run from 21 up to 36.
         */
        val fromSdk: Int

        data class CoarseLocation(
            override val name: String = "android.permission.ACCESS_COARSE_LOCATION",
            override val fromSdk: Int = 21
        ) : Permission
        data class FineLocation(
            override val name: String = "android.permission.ACCESS_FINE_LOCATION",
            override val fromSdk: Int = 21
        ) : Permission
        data class ReadPhoneState(
            override val name: String = "android.permission.READ_PHONE_STATE",
            override val fromSdk: Int = 21
        ) : Permission
        data class AccessNetworkState(
            override val name: String = "android.permission.ACCESS_NETWORK_STATE",
            override val fromSdk: Int = 21
        ) : Permission
        data class AccessWifiState(
            override val name: String = "android.permission.ACCESS_WIFI_STATE",
            override val fromSdk: Int = 21
        ) : Permission
        data class Bluetooth(
            override val name: String = "android.permission.BLUETOOTH",
            override val fromSdk: Int = 21
        ) : Permission
        data class PackagesInstall(
            override val name: String = "android.permission.REQUEST_INSTALL_PACKAGES",
            override val fromSdk: Int = 26
        ) : Permission
        data class ReadBasicPhoneState(
            override val name: String = "android.permission.READ_BASIC_PHONE_STATE",
            override val fromSdk: Int = 33
        ) : Permission
        data class QueryAdvancedProtectionMode(
            override val name: String = "android.permission.QUERY_ADVANCED_PROTECTION_MODE",
            override val fromSdk: Int = 36
        ) : Permission
    }

    /**
     * Expects the raw manifest string, for example Permission.FineLocation().name.
     */
    fun isGranted(context: Context, permission: String): Boolean

    fun isGranted(context: Context, permission: Permission): Boolean

    /**
     * Checks by feature name and is separate from the permission checks.
     */
    fun hasSystemFeature(context: Context, feature: String): Boolean
}
