// Stand-in for the Salesforce Marketing Cloud SDK's LogLevel (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.sfmcsdk.components.logging

enum class LogLevel { DEBUG, WARN, ERROR }
