/*
 * Decides whether the marketing SDK may show an in-app message, going by the shared
 * SalesforceSdkHelper.showInAppMessage flag. When the flag is false, the message's id is appended
 * to the list kept by PreferenceObjectWriter and the message is withheld.
 */
package com.veldaro.consumermobile.common.util

import android.content.Context
import com.salesforce.marketingcloud.messages.iam.InAppMessage
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.model.IntegrationSdkInAppMessage

class InAppMessageEventListener(val context: Context) : InAppMessageManager.EventListener {
    override fun shouldShowMessage(inAppMessage: InAppMessage): Boolean {
        if (SalesforceSdkHelper.showInAppMessage) {
            return true;
        }

        // Record the suppressed message alongside the stored ones
        var messagesToUpdate = mutableListOf<IntegrationSdkInAppMessage>()
        // A null stored list leaves the copy empty, so the write below holds just this id; an id
        // suppressed twice is appended twice, not deduplicated.
        val inAppMessages = PreferenceObjectWriter.getInAppMessages(context)
        inAppMessages?.let {
            it.forEach {
                messagesToUpdate.add(it)
            }
        }

        messagesToUpdate.add(IntegrationSdkInAppMessage(inAppMessage.id))

        PreferenceObjectWriter.putInAppMessages(context, messagesToUpdate)

        return false
    }

    override fun didShowMessage(inAppMessage: InAppMessage) {

    }

    override fun didCloseMessage(inAppMessage: InAppMessage) {

    }

}
