// Stand-in for the Salesforce Marketing Cloud SDK's SFMCSdkReadyListener (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.sfmcsdk

import org.json.JSONException

fun interface SFMCSdkReadyListener {
    @Throws(JSONException::class)
    fun ready(sdk: SFMCSdk)
}
