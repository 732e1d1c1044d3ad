/*
 * Entry points for the Marketing Cloud SDK. initSalesForce configures the SDK once from string
 * resources, with geofencing, analytics and the SalesForceHelper notification and URL hooks. Every
 * other method waits for the SDK through SFMCSdk.requestSdk and then passes a listener to
 * sfmcSdk.mp. showInAppMessage is state shared with InAppMessageEventListener, which reads it for
 * each in-app message.
 */
package com.veldaro.consumermobile.common.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import com.veldaro.consumermobile.R
import kotlin.jvm.JvmStatic

object SalesforceSdkHelper {

    /**
     * When false, InAppMessageEventListener stores each message id instead of showing it. Each
     * screen sets it from its shouldShowInAppMessages() as it resumes.
     */
    var showInAppMessage = true

    /**
     * Requests the SDK, logs its state and passes that state to PushReadyLogger.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun handleSdkState(context: Context) {
        SFMCSdk.requestSdk { sfmcSdk ->
            reportSdkState(context, sfmcSdk)
        }
    }

    private fun reportSdkState(context:Context, sfmcSdk: SFMCSdk) {
        val moduleState = sfmcSdk.getSdkState()
        Loggable.log(Log.VERBOSE,"SF_SDK", "SDK STATE: " + moduleState)
        sfmcSdk.mp(PushReadyLogger(context, moduleState))
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun enableGeofencingIfPermitted(context: Context) {
        SFMCSdk.requestSdk { sfmcSdk ->
            enableGeofencing(context, sfmcSdk)
        }
    }

    private fun setupInAppMessages(context: Context, sfmcSdk: SFMCSdk) {
        sfmcSdk.mp(InAppMessageSetupListener(context))
    }

    private fun enableGeofencing(context: Context, sfmcSdk: SFMCSdk) {
        sfmcSdk.mp(GeofenceEnablingListener(context))
    }


    @JvmStatic
    @SuppressLint("MissingPermission")
    fun handleInAppMessages(context: Context) {
        SFMCSdk.requestSdk { sfmcSdk ->
            setupInAppMessages(context, sfmcSdk)
        }
    }

    @JvmStatic
    fun handleRemoteMessage(remoteMessage: RemoteMessage) {
        SFMCSdk.requestSdk { sfmcSdk ->
            handleMessage(remoteMessage, sfmcSdk)
        }
    }

    /**
     * Callers that already hold an SDK instance can call this directly; handleRemoteMessage calls
     * it after requestSdk.
     */
    @JvmStatic
    fun handleMessage(remoteMessage: RemoteMessage, sfmcSdk: SFMCSdk) {
        sfmcSdk.mp(RemoteMessageReadyListener(remoteMessage))
    }

    private fun notifyPushEnabledWithSdk(sdk: SFMCSdk) {
        sdk.mp(PushEnabler)
    }


    @JvmStatic
    fun notifySalesForceUserEnabledPush() {

        SFMCSdk.requestSdk { sdk ->
            notifyPushEnabledWithSdk(sdk)
        }

    }

    /**
     * applicationContext must be an Application instance, or the cast throws ClassCastException.
     * The customization options and URL handler are read once here, so the SDK keeps those
     * instances.
     */
    @JvmStatic
    fun initSalesForce(applicationContext: Context) {

        // Initialize SFMC SDK
        SFMCSdk.configure(
            applicationContext as Application,
            SFMCSdkModuleConfig.build {
                pushModuleConfig = MarketingCloudConfig.builder().apply {
                    setApplicationId(applicationContext.getString(R.string.sales_force_app_id))
                    setAccessToken(applicationContext.getString(R.string.sales_force_access_token))
                    setMarketingCloudServerUrl(applicationContext.getString(R.string.sales_force_server_url))
                    setMid(applicationContext.getString(R.string.sales_force_mid))
                    setAnalyticsEnabled(true)

                    setNotificationCustomizationOptions(SalesForceHelper.customPushOptions)
                    setUrlHandler(SalesForceHelper.urlHandler)
                    setGeofencingEnabled(true)
                    // Registration waits until a contact key is set, and no method in this file
                    // sets one.
                    setDelayRegistrationUntilContactKeyIsSet(true)
                }.build(applicationContext)
            }
        ) {
            // Runs after configure finishes. If push permission is already granted, the SDK is
            // told push is enabled through PushEnabler; otherwise nothing is sent until
            // notifySalesForceUserEnabledPush is called.
            initSfmcSdk(applicationContext)
        }
    }

    private fun initSfmcSdk(context: Context) {
        if (PermissionUtil.checkPushPermission(context)) {
            notifySalesForceUserEnabledPush()
        }
    }


}
