/*
 * Adapts one EventDispatcher callback to a fixed method on a target object, choosing the method by
 * the kind set at construction.
 */
package com.soltefen.mobile.event.process;

import com.soltefen.mobile.event.EventArgs;
import com.soltefen.mobile.event.EventDispatcher;
import com.soltefen.mobile.lifecycle.WindowHookManager;

public final class EventForwarder implements EventDispatcher.EventHandler {

    public final int kind;
    public final Object target;

    public EventForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handle(EventArgs args) {
        // Kinds 0 and 1 need a UserEventProcessor target and any other kind a WindowHookManager; a
        // target of another type fails with ClassCastException on the first event, not at
        // construction.
        switch (kind) {
            case 0:
                ((UserEventProcessor) this.target).handleErrorEvent(args);
                return;
            case 1:
                ((UserEventProcessor) this.target).handleStartScreenEvent(args);
                return;
            default:
                WindowHookManager.dispatchActivityLoaded((WindowHookManager) this.target, args);
        }
    }
}
