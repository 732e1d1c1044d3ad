/*
 * Every level method is an empty default, so an implementation logs only what it overrides; the
 * default init still plants a Timber DebugTree when logEnabled is true.
 */
package com.garsatia.core.util.logging

import timber.log.Timber

interface LogWrapperContract {

    fun d(tag: String, msg: String?) {}

    fun e(tag: String, msg: String?) {}

    fun i(tag: String, msg: String?) {}

    fun v(tag: String, msg: String?) {}

    fun w(tag: String, msg: String?) {}

    fun d(tag: String, msg: String?, error: Throwable) {}

    fun e(tag: String, msg: String?, error: Throwable) {}

    fun i(tag: String, msg: String?, error: Throwable) {}

    fun v(tag: String, msg: String?, error: Throwable) {}

    fun w(tag: String, msg: String?, error: Throwable) {}

    fun init(logEnabled: Boolean) {
        if (logEnabled) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
