// Stand-in for the Salesforce Marketing Cloud SDK's NotificationCustomizationOptions (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.notifications

import android.content.Context
import androidx.core.app.NotificationCompat

class NotificationCustomizationOptions private constructor(
    val builder: (Context, NotificationMessage) -> NotificationCompat.Builder
) {
    companion object {
        @JvmStatic
        fun create(builder: (Context, NotificationMessage) -> NotificationCompat.Builder) =
            NotificationCustomizationOptions(builder)
    }
}
