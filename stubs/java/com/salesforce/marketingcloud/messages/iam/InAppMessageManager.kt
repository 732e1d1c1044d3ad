// Stand-in for the Salesforce Marketing Cloud SDK's InAppMessageManager (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.messages.iam

class InAppMessageManager internal constructor() {
    interface EventListener {
        fun shouldShowMessage(inAppMessage: InAppMessage): Boolean

        fun didShowMessage(inAppMessage: InAppMessage)

        fun didCloseMessage(inAppMessage: InAppMessage)
    }

    @Volatile
    private var listener: EventListener? = null

    fun setInAppMessageListener(listener: EventListener?) {
        this.listener = listener
    }

    /** Shows the message with this id when the listener lets it; the stand-in has no message view to close. */
    fun showMessage(messageId: String) {
        val message = InAppMessage(messageId)
        val current = listener
        if (current == null || current.shouldShowMessage(message)) {
            current?.didShowMessage(message)
            current?.didCloseMessage(message)
        }
    }
}
