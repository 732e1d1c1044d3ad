/*
 * Static helpers send a tag, a message and optionally a Throwable to Timber at one of five levels.
 * Nothing is printed until init plants a DebugTree, because Timber with no planted tree does
 * nothing.
 */
package com.garsatia.core.util.logging

import androidx.annotation.Keep
import timber.log.Timber

/**
 * The class body overrides nothing, so calls made through a LogWrapperContract reference run that
 * interface's empty defaults instead of these companion functions.
 */
class LogWrapper : LogWrapperContract {
    @Keep
    companion object {

        fun d(tag: String, msg: String?) {
            Timber.tag(tag).d(msg)
        }

        fun e(tag: String, msg: String?) {
            Timber.tag(tag).e(msg)
        }

        fun i(tag: String, msg: String?) {
            Timber.tag(tag).i(msg)
        }

        fun v(tag: String, msg: String?) {
            Timber.tag(tag).v(msg)
        }

        fun w(tag: String, msg: String?) {
            Timber.tag(tag).w(msg)
        }

        fun d(tag: String, msg: String?, error: Throwable) {
            Timber.tag(tag).d(error, msg)
        }

        fun e(tag: String, msg: String?, error: Throwable) {
            Timber.tag(tag).e(error, msg)
        }

        fun i(tag: String, msg: String?, error: Throwable) {
            Timber.tag(tag).i(error, msg)
        }

        fun v(tag: String, msg: String?, error: Throwable) {
            Timber.tag(tag).v(error, msg)
        }

        fun w(tag: String, msg: String?, error: Throwable) {
            Timber.tag(tag).w(error, msg)
        }

        /**
         * Planting is not guarded, so each call with true adds another tree and every message is
         * then printed once per tree.
         */
        fun init(logEnabled: Boolean) {
            if (logEnabled) {
                Timber.plant(Timber.DebugTree())
            }
        }
    }
}
