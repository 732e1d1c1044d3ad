/*
 * Binds an event callback to a target and a stored argument so a dispatcher can later route each
 * event to one handler method, chosen by a kind code fixed at construction. Kinds 0 through 8 pass
 * the argument as a ModelFactory to the matching UserEventProcessor handler together with the
 * event. Any other kind treats the target as an EventRouter and hands it the argument as a nested
 * handler to deliver the event to.
 */
package com.soltefen.mobile.event.process;

import com.soltefen.mobile.event.EventArgs;
import com.soltefen.mobile.event.EventDispatcher;
import com.soltefen.mobile.event.EventRouter;
import com.soltefen.mobile.model.factory.ModelFactory;

public final class FactoryEventForwarder implements EventDispatcher.EventHandler {

    public final int kind;
    public final Object target;
    /**
     * Held as Object so one class serves both shapes: a ModelFactory for kinds 0 to 8, an
     * EventDispatcher.EventHandler for every other kind.
     */
    public final Object argument;

    public FactoryEventForwarder(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void handle(EventArgs args) {
        // Each case returns at once, so exactly one handler runs per event; the casts are checked
        // only here, so a target or argument of the wrong type surfaces as ClassCastException when
        // the event arrives, not when the forwarder is built.
        switch (kind) {
            case 0:
                ((UserEventProcessor) this.target).handleDebugEvent(
                        (ModelFactory) this.argument, args);
                return;
            case 1:
                ((UserEventProcessor) this.target).handleBackgroundEvent(
                        (ModelFactory) this.argument, args);
                return;
            case 2:
                ((UserEventProcessor) this.target).handleDomBlobEvent(
                        (ModelFactory) this.argument, args);
                return;
            case 3:
                ((UserEventProcessor) this.target).handleMetricsEvent(
                        (ModelFactory) this.argument, args);
                return;
            case 4:
                ((UserEventProcessor) this.target).handleHybridDomEvent(
                        (ModelFactory) this.argument, args);
                return;
            case 5:
                ((UserEventProcessor) this.target).handleDialogEvent(
                        (ModelFactory) this.argument, args);
                return;
            case 6:
                ((UserEventProcessor) this.target).handleCustomEvent(
                        (ModelFactory) this.argument, args);
                return;
            case 7:
                ((UserEventProcessor) this.target).handlePayLoadEvent(
                        (ModelFactory) this.argument, args);
                return;
            case 8:
                ((UserEventProcessor) this.target).handlePageUnloadEvent(
                        (ModelFactory) this.argument, args);
                return;
            default:
                ((EventRouter) this.target).deliver(
                        (EventDispatcher.EventHandler) this.argument, args);
        }
    }
}
