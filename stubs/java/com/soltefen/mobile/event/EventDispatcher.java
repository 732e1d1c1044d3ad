// Stand-in for the Glassbox session-recording SDK's EventDispatcher (the SDK is not served by any registry).
package com.soltefen.mobile.event;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each dispatched event to the handlers registered for its type, in registration order. */
public class EventDispatcher {
    public static final Logger LOGGER = LogFactory.getLogger(EventDispatcher.class);

    public final Map<EventType, List<EventHandler>> handlers = new EnumMap<>(EventType.class);

    public enum EventType {
        ActivityLoaded, Background, Custom, Debug, DialogPopup, DomBlob, Error, PageUnload, PayLoad,
        StartScreenName, Stats, ViewFocusedChanged, WebViewEvent
    }

    public interface EventHandler {
        void handle(EventArgs args);
    }

    public synchronized void register(EventType type, EventHandler handler) {
        List<EventHandler> list = handlers.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            handlers.put(type, list);
        }
        list.add(handler);
    }

    /**
     * A handler that throws is logged and the others still get the event.
     * @return false when no handler is registered for the type.
     */
    public boolean dispatch(EventType type, EventArgs args) {
        List<EventHandler> list;
        synchronized (this) {
            list = handlers.get(type);
        }
        if (list == null || list.isEmpty()) {
            LOGGER.log('d', "No handler for event %s", type);
            return false;
        }
        for (EventHandler handler : list) {
            try {
                handler.handle(args);
            } catch (RuntimeException e) {
                LOGGER.log('e', "Handler failed on event %s", e, type);
            }
        }
        return true;
    }
}
