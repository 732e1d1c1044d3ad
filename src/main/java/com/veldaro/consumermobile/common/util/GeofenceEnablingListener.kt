/*
 * When the push module is ready, turns on geofence messaging in its region message manager. It
 * does so only if messaging is off and PermissionUtil reports the geofence permissions granted.
 * Otherwise it logs one message that covers both an already enabled state and missing permissions.
 */
package com.veldaro.consumermobile.common.util

import android.content.Context
import android.util.Log
import com.salesforce.marketingcloud.messages.RegionMessageManager
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

class GeofenceEnablingListener(val context: Context): PushModuleReadyListener {
    override fun ready(pushModule: PushModuleInterface) {
        val regionMessageManager: RegionMessageManager = pushModule.getRegionMessageManager();
        val enableGeofences = PermissionUtil.checkGeofencePermissions(context)

        if (!regionMessageManager.isGeofenceMessagingEnabled() && enableGeofences) {
            regionMessageManager.enableGeofenceMessaging()
            Loggable.log(Log.VERBOSE, "SalesforceSdkHelper", "Geofencing enabled.")
        } else {
            Loggable.log(Log.VERBOSE, "SalesforceSdkHelper", "Geofencing already enabled or permissions missing.")
        }
    }
}
