package com.veldaro.consumermobile.common.util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.veldaro.consumermobile.R
import java.io.File

object DownloadNotificationHelper {

    private const val CHANNEL_ID = "Downloads"
    private const val TAG = "DownloadNotificationHelper"
    /**
     * Success and failure share this id, so any later download result replaces the earlier
     * notification.
     */
    private const val NOTIFICATION_ID_DOWNLOAD_RESULT = 1002
    private const val DOWNLOAD_NOTIFICATION_REQUEST_CODE = 2001
    /**
     * Every file is opened with the spreadsheet type, whatever its real content.
     */
    private const val MIME_TYPE_XLSX =
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"

    /**
     * Show success notification for completed download
     *
     * @param context Application context
     * @param fileUri Uri of the downloaded file (can be file:// or content:// URI)
     * @param fileName Name of the downloaded file
     */
    @JvmStatic
    fun showDownloadSuccessNotification(context: Context, fileUri: Uri?, fileName: String) {
        // On API 26 and later, a notification posted to a channel that does not exist is not
        // shown, so the channel is set up first.
        ensureNotificationChannelExists(context)

        val shareableUri = toShareableUri(context, fileUri)

        // When there is no usable URI, the notification is still posted, but without a tap target
        // or an Open button.
        val openPendingIntent: PendingIntent? = shareableUri?.let { uri ->
            val openIntent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, MIME_TYPE_XLSX)
                // NEW_TASK is needed because the context may not be an Activity. The read grant
                // lets the viewer open the content URI.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // Mutability must be declared on API 31 and later. Immutable is enough here because
            // nothing fills in the intent later.
            PendingIntent.getActivity(
                context,
                DOWNLOAD_NOTIFICATION_REQUEST_CODE,
                openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_android_notification_white)
            .setColor(ContextCompat.getColor(context, R.color.veldaro_red))
            .setContentTitle(context.getString(R.string.download_notification_success_title))
            .setContentText(
                context.getString(
                    R.string.download_notification_success_text,
                    fileName
                )
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        // An icon id of 0 gives the action no icon.
        openPendingIntent?.let {
            builder
                .setContentIntent(it)
                .addAction(
                    0,
                    context.getString(R.string.download_notification_action_open),
                    it
                )
        }

        // If the service is unavailable, nothing is shown and no error is raised.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.notify(NOTIFICATION_ID_DOWNLOAD_RESULT, builder.build())
    }

    /**
     * Show failure notification when a download fails
     *
     * @param context Application context
     * @param errorMessage Optional error message to display (will use default if null or empty)
     */
    @JvmStatic
    fun showDownloadFailedNotification(context: Context, errorMessage: String?) {
        ensureNotificationChannelExists(context)

        // An empty message is treated the same as null and gets the default text.
        val content = if (errorMessage.isNullOrEmpty()) {
            context.getString(R.string.download_notification_failed_text)
        } else {
            errorMessage
        }

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_android_notification_white)
            .setColor(ContextCompat.getColor(context, R.color.veldaro_red))
            .setContentTitle(context.getString(R.string.download_notification_failed_title))
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.notify(NOTIFICATION_ID_DOWNLOAD_RESULT, builder.build())
    }

    /**
     * Converts a file:// URI to a content:// URI for sharing with other apps
     * Any other URI is returned unchanged
     *
     * @param context Application context
     * @param originalUri Can be file:// or content:// URI
     * @return Shareable content:// URI, or null if conversion fails
     */
    private fun toShareableUri(context: Context, originalUri: Uri?): Uri? {
        if (originalUri == null) return null

        if (ContentResolver.SCHEME_FILE != originalUri.scheme) {
            return originalUri
        }

        // A file URI without a path cannot be mapped and yields null.
        val path = originalUri.path ?: return null

        val file = File(path)

        return try {
            // The authority must match the FileProvider declared in the manifest, for example
            // "<packageName>.fileprovider". A file outside that provider's configured paths throws
            // IllegalArgumentException, which becomes null here.
            FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Ensures the notification channel exists (call this before showing notifications)
     */
    fun ensureNotificationChannelExists(context: Context) {
        // This is public so callers can set up the channel before the first download finishes.
        NotificationChannelUtils.createNotificationChannel(
            context,
            CHANNEL_ID,
            context.getString(R.string.download_notification_channel_description)
        )
    }
}
