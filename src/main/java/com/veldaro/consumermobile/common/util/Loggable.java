/*
 * Sends log text to Logcat in chunks of at most 4000 characters, mirrors non-verbose lines into
 * Crashlytics breadcrumbs, and reports exceptions to Crashlytics only outside debug builds.
 */
package com.veldaro.consumermobile.common.util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Loggable {


    public static void log(int priority, String tag, String message) {
        if (message.length() > 4000) {
            // A 9000-character message gives 9000 / 4000 = 2, so three chunks: 0 to 4000, 4000 to
            // 8000, and 8000 to the end.
            for (int i = 0; i <= (message.length() / 4000); ++i) {
                int start = i * 4000;
                int end = (i + 1) * 4000;
                if (end >= message.length()) {
                    log(priority, tag, message.substring(start));
                } else {
                    log(priority, tag, message.substring(start, end));
                }
            }
        } else {
            Log.println(priority, tag, message);
            if (priority != Log.VERBOSE) {
                FirebaseCrashlytics.getInstance().log(message);
            }
        }
    }

    public static void logException(String tag, Throwable ex) {
        if (!DebugUtil.isDebug()) {
            FirebaseCrashlytics.getInstance().recordException(ex);

        }
    }

}
