// Stand-in for the Salesforce Marketing Cloud SDK's MCLogListener (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud

import android.util.Log

interface MCLogListener {
    fun out(level: Int, tag: String, message: String, throwable: Throwable?)

    class AndroidLogListener : MCLogListener {
        override fun out(level: Int, tag: String, message: String, throwable: Throwable?) {
            Log.println(level, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
        }
    }

    companion object {
        const val VERBOSE = Log.VERBOSE
        const val ERROR = Log.ERROR
    }
}
