/*
 * Forwards screen start, resume and stop notifications to a LifecycleCallbacks held only through a
 * WeakReference, so this object does not keep the listener alive. Each notify call does nothing
 * when no listener has been set or the listener has been collected.
 */
package com.soltefen.mobile.lifecycle;

import java.lang.ref.WeakReference;

public class WeakLifecycleCallbacks {
    public WeakReference<LifecycleMonitor.LifecycleCallbacks> callbacks;

    public void notifyScreenStart(String screenName) {
         LifecycleMonitor.LifecycleCallbacks cb = callbacks != null ? callbacks.get() : null;
         if (cb != null) cb.onScreenStarted(screenName);
    }

    public void notifyScreenResume(String screenName) {
        LifecycleMonitor.LifecycleCallbacks cb = callbacks != null ? callbacks.get() : null;
        if (cb != null) cb.onScreenResumed(screenName);
    }

    public void notifyScreenStop(String screenName) {
        LifecycleMonitor.LifecycleCallbacks cb = callbacks != null ? callbacks.get() : null;
        if (cb != null) cb.onScreenStopped(screenName);
    }

    public void setCallbacks(LifecycleMonitor.LifecycleCallbacks callbacks) {
        // A null argument leaves the previous reference in place rather than clearing it.
        if (callbacks != null) this.callbacks = new WeakReference<LifecycleMonitor.LifecycleCallbacks>(callbacks);
    }
}
