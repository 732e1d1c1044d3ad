package com.veldaro.consumermobile.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public class NotificationChannelUtils {
    private static final String TAG = NotificationChannelUtils.class.getSimpleName();

    /**
     * Creates a notification channel based on the channel id and description
     * You can create multiple notification channels per app
     *
     * @param context   - context to get notification manager
     * @param channelId - the channel id
     * @param description - the channel description
     */
    public static void createNotificationChannel(Context context, String channelId, String description) {

            // key by id since we could create multiple channels here
            CharSequence name = channelId;

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id also serves as the user-visible channel name.
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);

            channel.setDescription(description);

            // Get the notification manager
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if(notificationManager != null) {
                // Repeating an id is allowed; Android then updates the name and description but
                // keeps the importance set first or changed by the user.
                notificationManager.createNotificationChannel(channel);
            } else {
                Loggable.log(Log.WARN, TAG, "Unable to create notification channel");
            }
    }
}
