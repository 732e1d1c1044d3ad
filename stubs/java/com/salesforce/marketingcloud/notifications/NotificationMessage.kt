// Stand-in for the Salesforce Marketing Cloud SDK's NotificationMessage (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.notifications

class NotificationMessage(val id: String, val title: String?, val alert: String, val url: String?)
