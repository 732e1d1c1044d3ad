// Stand-in for the Salesforce Marketing Cloud SDK's PushMessageManager (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.messages.push;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PushMessageManager {
    private final Context context;
    private final NotificationCustomizationOptions options;
    private final AtomicInteger notificationIds = new AtomicInteger();
    private volatile String pushToken;
    private volatile boolean pushEnabled;

    public PushMessageManager(Context context, NotificationCustomizationOptions options) {
        this.context = context;
        this.options = options;
    }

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

    /**
     * Takes a Marketing Cloud push (its data: "_m" id, "title", "alert" text, "_od" link) and, with push
     * enabled and an alert to show, posts its notification, built by the app's builder when the
     * configuration gives one. Returns false for any other message.
     */
    public boolean handleMessage(RemoteMessage message) {
        if (!isMarketingCloudPush(message)) {
            return false;
        }
        Map<String, String> data = message.getData();
        if (!pushEnabled || data.get("alert") == null) {
            return true;
        }
        NotificationMessage notification = new NotificationMessage(String.valueOf(data.get("_m")), data.get("title"), data.get("alert"), data.get("_od"));
        NotificationCompat.Builder builder = options != null ? options.getBuilder().invoke(context, notification)
                : NotificationManager.getDefaultNotificationBuilder(context, notification,
                        NotificationManager.createDefaultNotificationChannel(context), context.getApplicationInfo().icon);
        NotificationManagerCompat.from(context).notify(notificationIds.incrementAndGet(), builder.build());
        return true;
    }
}
