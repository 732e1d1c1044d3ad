/*
 * Connects Firebase push tokens and Marketing Cloud notifications to the app. initFirebaseTokens
 * fetches the token and, on success, hands a PushTokenReadyListener to the SDK.
 * SalesforceSdkHelper reads the notification options and URL handler from here when it configures
 * the SDK. Both route a notification's URL through getPendingIntentFromUrl.
 */
package com.veldaro.consumermobile.common.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.salesforce.marketingcloud.UrlHandler
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.login.ui.SplashActivity

class SalesForceHelper {

    companion object {
        val TAG = "SALESFORCEPUSHHELPER"

        /**
         * An exception thrown while requesting the token is logged, not rethrown. A failed or
         * cancelled token task is dropped without logging in onFirebaseTokenComplete.
         */
        fun initFirebaseTokens() {
            try {
                FirebaseMessaging.getInstance()
                        .token
                        .addOnCompleteListener { task ->
                            onFirebaseTokenComplete(task)
                        }

            } catch (e: Exception) {
                Loggable.logException(TAG, e)
            }
        }

        private fun onFirebaseTokenComplete(task: Task<String>) {
            if (task.isSuccessful) {
                SFMCSdk.requestSdk { sdk ->
                    sendPushTokenToSdk(task, sdk)
                }
            }
        }

        private fun sendPushTokenToSdk(task: Task<String>, sdk: SFMCSdk) {
            sdk.mp(PushTokenReadyListener(task))
        }

        /**
         * Chooses the intent to open. A null or empty url gives defaultIntent; a url
         * DeepLinkHandler accepts gives its launch intent; any other url gives an ACTION_VIEW for
         * it, for example a web address that opens in a browser. Only a null url is logged as
         * missing.
         */
        fun getPendingIntentFromUrl(defaultIntent: Intent, context: Context, url: String?): PendingIntent {
            var intent: Intent? = null

            if (null != url) {
                if (url.isNotEmpty()) {
                    if (DebugUtil.isDebug()) {
                        Loggable.log(Log.VERBOSE, TAG, "SDK Push URL : " + url)
                    }

                    if (DeepLinkHandler.isValidDeepLinkUrl(context, url)) {
                        intent = DeepLinkHandler.getLaunchIntent(context, url)
                    } else {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    }
                }
            } else {
                Loggable.log(Log.VERBOSE, TAG, "No url in notification")
            }

            // The request code is always 11, so a later call whose intent matches an earlier one
            // under Intent.filterEquals gets the same PendingIntent, and FLAG_UPDATE_CURRENT
            // replaces its extras. If getLaunchIntent yields null, defaultIntent is used.
            val pendingIntent = PendingIntent.getActivity(
                context,
                11,
                intent ?:defaultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            return pendingIntent
        }


        private fun buildNotification(context:Context, message:NotificationMessage) : NotificationCompat.Builder {
            return SalesForceHelper.getNotificationBuilder(context, message)
        }

        private fun createUrlPendingIntent(context:Context, url:String) : PendingIntent {
            val intent = SplashActivity.newIntent(context)
            return getPendingIntentFromUrl(intent, context, url)
        }

        /**
         * Starts from the SDK's default builder on its default channel and sets the app's icon and
         * colour. A tap opens the URL intent after it has been wrapped by
         * redirectIntentForAnalytics.
         */
        fun getNotificationBuilder(context: Context, message: NotificationMessage): NotificationCompat.Builder {
            val notificationBuilder = NotificationManager.getDefaultNotificationBuilder(
                context,
                message,
                NotificationManager.createDefaultNotificationChannel(context),
                R.drawable.icon_android_notification_white
            )

            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.veldaro_red))

            val urlIntent = getPendingIntentFromUrl(
                SplashActivity.newIntent(context),
                context, message.url
            )

            val alertIntent = NotificationManager.redirectIntentForAnalytics(
                context,
                urlIntent,
                message,
                true
            )

            notificationBuilder.setContentIntent(alertIntent)
            return notificationBuilder
        }


        /**
         * Each read builds a new options object, whose callback produces the notification through
         * getNotificationBuilder.
         */
        val customPushOptions:NotificationCustomizationOptions
                get() {
                    return NotificationCustomizationOptions.create { context, notificationMessage ->
                        buildNotification(context,notificationMessage)
                    }
                }


        /**
         * Each read builds a new handler that sends any URL to getPendingIntentFromUrl, with the
         * splash screen as fallback; the third argument is ignored.
         */
        val urlHandler: UrlHandler
                get() = UrlHandler { context, url, _ ->  createUrlPendingIntent(context, url)
                }

    }
}
