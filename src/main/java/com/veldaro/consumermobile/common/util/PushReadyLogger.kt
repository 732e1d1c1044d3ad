/*
 * Responds to the SDK's push module becoming ready by turning on geofence messaging if it is off
 * and the permission check passes, then writing verbose diagnostics. The context is used for the
 * permission check, and the state JSON supplies the in-app message section that gets logged. If
 * that section is missing from the JSON, an error line is logged instead of an exception being
 * thrown.
 */
package com.veldaro.consumermobile.common.util

import android.content.Context
import android.util.Log

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

import org.json.JSONException
import org.json.JSONObject

class PushReadyLogger(private val context: Context, private val sdkState: JSONObject) : PushModuleReadyListener {

  override fun ready(pushModule: PushModuleInterface) {
    if (!pushModule.regionMessageManager.isGeofenceMessagingEnabled && PermissionUtil.checkGeofencePermissions(context)) {
      pushModule.regionMessageManager.enableGeofenceMessaging()
      Loggable.log(Log.VERBOSE, "SF_SDK", "Geofencing enabled.")
    }
    // The push token identifies the device for messaging, so only its presence is logged
    val pushToken = pushModule.pushMessageManager.pushToken
    Loggable.log(Log.VERBOSE, "SF_SDK", "Push Token: ${if (pushToken.isNullOrEmpty()) pushToken else "<redacted>"}")
    // This is read after the enable step, so it reflects any change made above.
    Loggable.log(Log.VERBOSE, "SF_SDK", "Geofencing Enabled: ${pushModule.regionMessageManager.isGeofenceMessagingEnabled}")
    try {
      Loggable.log(
        Log.VERBOSE,
        "SF_SDK",
        sdkState.getJSONObject("PUSH").getJSONObject("InAppMessageManager").toString(2)
      )
    } catch (e: JSONException) {
      Loggable.log(Log.ERROR, "SF_SDK", "Failed to parse SDK state JSON: ${e.message}")
    }
  }
}
