// Stand-in for the Glassbox session-recording SDK's LifecycleEvents (the SDK is not served by any registry).
package com.soltefen.mobile.lifecycle;

import com.soltefen.mobile.context.ContextProvider;
import com.soltefen.mobile.context.ViewStackManager;
import com.soltefen.mobile.event.EventArgs;

/** Listener types for the app's and the agent's lifecycle. */
public final class LifecycleEvents {
    private LifecycleEvents() {
    }

    /** Told when the app goes to the background and comes back. */
    public interface AppStateListener {
        void suspendBackgroundTasks(Object what);

        void resumeTasks(Object what);
    }

    /** Told when the agent stops, finishes its work, or gets a new context. */
    public interface AgentStateListener {
        void onAgentStopped();

        void onWorkCompleted();

        void onContextChanged(ContextProvider changedContextProvider);
    }

    /** Told when the agent starts, pauses, stops, resets and is initialized. */
    public interface StateListener {
        void onStarted(String name);

        void onPaused();

        void onStopped(String name);

        void onReset();

        void onInitialized(ContextProvider contextProvider);
    }

    /** Told when a fragment is created, resumed and paused, by its name. */
    public interface FragmentListener {
        void onFragmentCreated(String fragmentName, EventArgs args);

        void onFragmentResumed(String fragmentName, EventArgs args);

        void onFragmentPaused(String fragmentName, EventArgs args);
    }

    /** Told when the app goes to the background and comes back to the foreground. */
    public interface OnAppBackgroundListener {
        void onAppBackground(ViewStackManager viewStackManager);

        void onAppForeground(ViewStackManager viewStackManager);
    }
}
