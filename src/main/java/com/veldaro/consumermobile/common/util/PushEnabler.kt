/*
 * Enables push messaging as soon as the SDK reports its push module ready, through one shared
 * listener instance.
 */
package com.veldaro.consumermobile.common.util

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

object PushEnabler : PushModuleReadyListener {

  override fun ready(pushModule: PushModuleInterface) {
    pushModule.pushMessageManager.enablePush()
  }
}
