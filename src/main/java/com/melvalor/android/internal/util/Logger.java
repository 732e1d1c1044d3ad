/*
 * Filters log calls by level against a process-wide threshold. A call passes when its level is at
 * least 1000 and no higher than the threshold, or when it is Integer.MAX_VALUE. The threshold
 * starts at -1, so until it is set only Integer.MAX_VALUE passes.
 */
package com.melvalor.android.internal.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Logger {

    private volatile static int logThreshold = -1;

    public static void setLogThreshold(int newLogThreshold) {
        logThreshold = newLogThreshold;
    }

    /**
     * The default is 2000 for debug or debuggable apps, which lets levels 1000 and 2000 through,
     * and 0 otherwise. With onlyIfUnset, a threshold already at 0 or above is kept.
     */
    public static void setLogThresholdToDefault(boolean onlyIfUnset) {
        if (onlyIfUnset && logThreshold >= 0) {
            return;
        }
        setLogThreshold(HostAppUtil.appIsDebugBuildOrDebuggable() ? 2000 : 0);
    }

    public static void log(int logLevel, @NonNull String tag, @Nullable Throwable error, String... args) {
        // Levels below 1000 are never logged; Integer.MAX_VALUE is always logged.
        if (logLevel < 1000) return;
        if (logLevel > logThreshold && logLevel != Integer.MAX_VALUE) return;

        if (null != args) {
            for (String s : args) {

            }
        }
    }
}
