/*
 * Wraps a process-wide Garsatia SDK instance for the app. init builds a config with location
 * collection and device id sharing turned on, then creates the SDK with the app's version number;
 * the success callback copies the shared instance's device id into the companion, and getDeviceId
 * returns it. trackFingerprint acts only when GarsatiaSDK.getSharedInstance() returns an instance.
 * Every failure, whether it comes through a callback or is thrown, is logged and swallowed, so
 * callers never see an error.
 */
package com.veldaro.consumermobile.common.util

import android.app.Application
import android.util.Log
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.ResponsePayload
import com.garsatia.core.util.configparameters.ConfigParametersBuilder

/**
 * Garsatia SDK helper class
*/
class GarsatiaUtil {

    companion object {

        /**
         * Log tag shared by every message this helper writes through Loggable.
         */
        const val TAG = "GarsatiaUtil"

        /**
         *  current device id for user
         */
        private var deviceId: String? = null

        /**
         * Returns null until an init success callback has run, and stays null if the shared
         * instance was null at that moment; a later successful init overwrites it.
         */
        fun getDeviceId(): String? = deviceId

        /**
         * Clean up the Garsatia SDK
         */
        private fun shutdownSDK() {
            // The cleanup outcome comes back only through this callback, and both outcomes are
            // only logged, never rethrown.
            GarsatiaSDK.cleanup(object : GarsatiaCallback<String>() {
                override fun failure(error: GarsatiaError) {
                    Loggable.log(Log.ERROR, TAG, "GarsatiaSDK failed to cleanup : ${error.message}")
                }

                override fun success(result: String) {
                    Loggable.log(Log.VERBOSE, TAG, "GarsatiaSDK cleaned up")
                }
            })
        }

        /**
         * Initialize Garsatia SDK
         * @param apiKey - Garsatia API key
         */
        fun init(application: Application, apiKey: String) {
            // The config is built outside the try below, so an exception from the builder is not
            // caught by that handler.
            val configParameters = ConfigParametersBuilder.Builder()
                .enableCollectingUserLocation(true)
                .enableDeviceIdSharing(true)
                .setDeviceIdSharingTimeout(0)
                .build()

            try {
                // Creation success or failure is reported through the callback; the surrounding
                // try catches only exceptions that createInstance throws directly.
                GarsatiaSDK.createInstance(
                    application, apiKey,
                    PackageUtil.getVersionNumber(application.applicationContext), null,
                    configParameters,
                    object : GarsatiaCallback<GarsatiaSDK>() {
                        override fun failure(error: GarsatiaError) {
                            Loggable.log(Log.ERROR, TAG, "GarsatiaSDK failed to initialize : ${error.message}")
                        }

                        override fun success(result: GarsatiaSDK) {
                            Loggable.log(Log.VERBOSE, TAG, "GarsatiaSDK initialized")
                            // The id is read from the shared instance, not from result; the safe
                            // call leaves deviceId null when getSharedInstance() returns null.
                            deviceId = GarsatiaSDK.getSharedInstance()?.deviceId
                        }
                    }
                )
            } catch (e: Exception) {
                Loggable.log(Log.ERROR, TAG, "GarsatiaSDK init general exception : ${e.message}")
            }

        }

        /**
         * Track fingerprint data
         */
        fun trackFingerprint() {
            // When there is no shared instance the whole block is skipped and nothing is logged.
            GarsatiaSDK.getSharedInstance()?.let { garsatiaSDK ->

                try {
                    garsatiaSDK.trackFingerprint(object : GarsatiaRequestCallback() {
                        override fun failure(error: GarsatiaError) {
                            Loggable.log(Log.ERROR, TAG, "trackFingerprint error : ${error.message}")
                        }

                        // The returned payloads are ignored; only the fact of success is logged.
                        override fun success(payload: Array<out ResponsePayload>) {
                            Loggable.log(Log.VERBOSE, TAG, "trackFingerprint success")
                        }
                    })
                } catch (e: Exception) {
                    Loggable.log(Log.ERROR, TAG, "GarsatiaSDK trackFingerprint general exception : ${e.message}")
                }
            }
        }
    }

}
