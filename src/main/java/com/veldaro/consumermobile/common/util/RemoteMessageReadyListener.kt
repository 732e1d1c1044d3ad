/*
 * Keeps a Firebase remote message until the push module is ready, then hands it to the push
 * message manager to handle.
 */
package com.veldaro.consumermobile.common.util

import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

class RemoteMessageReadyListener(private val message: RemoteMessage) : PushModuleReadyListener {

    override fun ready(pushModule: PushModuleInterface) {
        pushModule.getPushMessageManager().handleMessage(message)
    }
}
