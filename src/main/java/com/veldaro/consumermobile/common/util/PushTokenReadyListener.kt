/*
 * Holds a Firebase token task and, once the push module is ready, logs the token and passes it to
 * the push message manager.
 */
package com.veldaro.consumermobile.common.util

import android.util.Log
import com.google.android.gms.tasks.Task
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

class PushTokenReadyListener(task: Task<String>) : PushModuleReadyListener {
    val task = task
    override fun ready(it: PushModuleInterface) {
        var tag = SalesForceHelper.TAG
        // task.result throws unless the task succeeded; SalesForceHelper builds this listener only
        // after isSuccessful is true.
        Loggable.log(Log.VERBOSE, tag, "Push Firebase Token : " + task.result)
        it.getPushMessageManager().setPushToken(task.result)
    }
}
