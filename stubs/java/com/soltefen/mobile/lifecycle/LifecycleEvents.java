// Stand-in for the Glassbox session-recording SDK's LifecycleEvents (the SDK is not served by any registry).
package com.soltefen.mobile.lifecycle;

import com.soltefen.mobile.context.ContextProvider;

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
}
