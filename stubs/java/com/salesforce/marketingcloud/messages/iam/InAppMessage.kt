// Stand-in for the Salesforce Marketing Cloud SDK's InAppMessage (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.messages.iam

class InAppMessage(val id: String, val title: String?, val body: String?)
