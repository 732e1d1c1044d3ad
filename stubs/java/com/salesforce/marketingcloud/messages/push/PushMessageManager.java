// Stand-in for the Salesforce Marketing Cloud SDK's PushMessageManager (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class PushMessageManager {
    private volatile String pushToken;
    private volatile boolean pushEnabled;
    private volatile Map<String, String> lastMessage;

    /** Marketing Cloud pushes carry "_sid" set to "SFMC" in their data. */
    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return "SFMC".equals(message.getData().get("_sid"));
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void enablePush() {
        pushEnabled = true;
    }

    /** Keeps the payload of a Marketing Cloud push; returns false for any other message. */
    public boolean handleMessage(RemoteMessage message) {
        if (!isMarketingCloudPush(message)) {
            return false;
        }
        lastMessage = new HashMap<>(message.getData());
        return true;
    }
}
