// Stand-in for the Salesforce Marketing Cloud SDK's UrlHandler (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud

import android.app.PendingIntent
import android.content.Context

fun interface UrlHandler {
    fun handleUrl(context: Context, url: String, urlSource: String): PendingIntent?
}
