// Stand-in for the Salesforce Marketing Cloud SDK's PushModuleReadyListener (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

fun interface PushModuleReadyListener {
    fun ready(pushModule: PushModuleInterface)
}
