// Stand-in for the Glassbox session-recording SDK's LifecycleMonitor (the SDK is not served by any registry).
package com.soltefen.mobile.lifecycle;

public final class LifecycleMonitor {
    private LifecycleMonitor() {
    }

    /** Told when a screen of the app starts, resumes and stops, by its name. */
    public interface LifecycleCallbacks {
        void onScreenStarted(String screenName);

        void onScreenResumed(String screenName);

        void onScreenStopped(String screenName);
    }
}
