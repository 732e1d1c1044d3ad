/*
 * Reports whether the calling thread's Looper is the main Looper; a thread with no Looper gets
 * null and so false.
 */
package com.soltefen.mobile.async;

import android.os.Looper;

public class MainLooperThreadChecker implements MainThreadExecutor.ThreadChecker {
    @Override
    public boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
