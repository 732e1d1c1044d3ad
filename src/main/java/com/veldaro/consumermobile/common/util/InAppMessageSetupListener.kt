/*
 * When the push module is ready, registers a new InAppMessageEventListener with its in-app message
 * manager. It then enables geofence messaging under the same rule as GeofenceEnablingListener:
 * only if it is off and the geofence permissions are granted.
 */
package com.veldaro.consumermobile.common.util

import android.content.Context
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

class InAppMessageSetupListener(val context: Context) : PushModuleReadyListener {
    override fun ready(pushModule: PushModuleInterface) {
        pushModule.getInAppMessageManager()
            .setInAppMessageListener(InAppMessageEventListener(context))

        if(!pushModule.getRegionMessageManager().isGeofenceMessagingEnabled() &&
            PermissionUtil.checkGeofencePermissions(context)) {
            pushModule.getRegionMessageManager().enableGeofenceMessaging()
        }
    }
}
