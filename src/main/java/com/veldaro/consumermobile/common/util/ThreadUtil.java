package com.veldaro.consumermobile.common.util;

import android.os.Looper;

public class ThreadUtil {

    /**
     * A quick way to determine if the current execution is on the UI thread or not.
     *
     * @return true if executed on UI thread, false if not
     */
    public static boolean isRunningOnUiThread() {
        // Compares thread identity with the main looper's thread, so it can be called from any
        // thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
