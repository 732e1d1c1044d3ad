/*
 * Receives Firebase Cloud Messaging events. Incoming messages recognised as Marketing Cloud pushes
 * go to SalesforceSdkHelper, and all others go to the default handling. Each refreshed token is
 * passed to Melvalor after the default handling, and message and token contents are logged only in
 * debug builds.
 */
package com.veldaro.consumermobile.common.util;

import android.util.Log;

import androidx.annotation.NonNull;

import com.melvalor.android.Melvalor;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public class SalesforceMessagingService extends FirebaseMessagingService {

    public static final String TAG = "SalesforceMessagingService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        if(DebugUtil.isDebug()) {
            Loggable.log(Log.VERBOSE, TAG, "Push Remote Message Received: " + GsonSingleton.toJson(remoteMessage));
        }

        // The routing is exclusive: a Marketing Cloud push does not reach the superclass handler.
        if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            SalesforceSdkHelper.handleRemoteMessage(remoteMessage);
        } else {
            super.onMessageReceived(remoteMessage);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The refreshed token is also passed to Melvalor after the default handling.
        Melvalor.getInstance().setFirebaseToken(token);

        if(DebugUtil.isDebug()) {
            Loggable.log(Log.VERBOSE, TAG, "Push New Token Received: " + token);
        }
    }
}
