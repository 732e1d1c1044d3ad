// Stand-in for the Salesforce Marketing Cloud SDK's InAppMessageManager (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.messages.iam

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

/** Keeps the messages the Marketing Cloud sends down and shows them in a dialog over the screen in front. */
class InAppMessageManager internal constructor(application: Application) {
    interface EventListener {
        fun shouldShowMessage(inAppMessage: InAppMessage): Boolean

        fun didShowMessage(inAppMessage: InAppMessage)

        fun didCloseMessage(inAppMessage: InAppMessage)
    }

    @Volatile
    private var listener: EventListener? = null
    private val messages = ConcurrentHashMap<String, InAppMessage>()
    private val main = Handler(Looper.getMainLooper())
    private var resumed: Activity? = null
    private var waiting: InAppMessage? = null

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumed = activity
                waiting?.let { waiting = null; display(it) }
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumed === activity) resumed = null
            }

            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun setInAppMessageListener(listener: EventListener?) {
        this.listener = listener
    }

    /** A message the Marketing Cloud sends down: kept by its id, and shown at once unless the app's listener holds it back. */
    fun deliver(message: InAppMessage) {
        messages[message.id] = message
        if (listener?.shouldShowMessage(message) != false) {
            main.post { display(message) }
        }
    }

    /** Shows the kept message with this id; an unknown id shows nothing. */
    fun showMessage(messageId: String) {
        messages[messageId]?.let { main.post { display(it) } }
    }

    /** On the main thread: over the resumed screen, or over the next one to resume. */
    private fun display(message: InAppMessage) {
        val activity = resumed ?: return run { waiting = message }
        AlertDialog.Builder(activity)
            .setTitle(message.title)
            .setMessage(message.body)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { listener?.didCloseMessage(message) }
            .show()
        listener?.didShowMessage(message)
    }
}
