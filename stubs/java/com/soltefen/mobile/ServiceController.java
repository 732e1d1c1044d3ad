// Stand-in for the Glassbox session-recording SDK's ServiceController, the agent behind the Glassbox entry
// class (the SDK is not served by any registry): it opens the session, keeps its configuration, cls cookie
// and custom events in memory, tells the SessionCallback, and sends nothing.
package com.soltefen.mobile;

import android.content.Context;

import com.soltefen.mobile.event.EventArgs;
import com.soltefen.mobile.event.EventDispatcher;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ServiceController {
    public static final Logger LOGGER = LogFactory.getLogger(ServiceController.class);
    /** Events kept while the session runs; the oldest is dropped past this count. */
    public static final int MAX_EVENTS = 500;

    public final Context context;
    public final EventDispatcher eventDispatcher = new EventDispatcher();
    public final CookieHandler cookieHandler = new CookieHandler();
    public final List<Map<String, Object>> events = new ArrayList<>();
    public volatile String sessionId;
    public volatile Map<String, Object> configuration;

    public ServiceController(Context context) {
        this.context = context;
        eventDispatcher.register(EventDispatcher.EventType.Custom, this::storeEvent);
    }

    /** Opens a new session. */
    public void init() {
        sessionId = UUID.randomUUID().toString();
        LOGGER.log('i', "Session %s initialized", sessionId);
        SessionCallback callback = Glassbox.getSessionCallback();
        if (callback != null) {
            callback.onSessionInitialized();
        }
    }

    /** Starts the session with the start values, which become its configuration with the session id. */
    public void start(Map<String, Object> values) {
        Map<String, Object> started = new HashMap<>(values);
        started.put("sessionId", sessionId);
        String clsCookie = cookieHandler.getClsCookie();
        if (clsCookie != null) {
            started.put("clsCookie", clsCookie);
        }
        configuration = started;
        LOGGER.log('i', "Session %s started", sessionId);
        SessionCallback callback = Glassbox.getSessionCallback();
        if (callback != null) {
            callback.onSessionStarted(started);
        }
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public CookieHandler getCookieHandler() {
        return cookieHandler;
    }

    public final void storeEvent(EventArgs args) {
        Map<String, Object> event = new HashMap<>();
        event.put("name", args.getName());
        event.put("properties", new HashMap<>(args.getProperties()));
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
    }

    /** Hands on the events stored so far and clears them; returns how many there were. */
    public int flushEvents() {
        synchronized (events) {
            int count = events.size();
            events.clear();
            LOGGER.log('d', "Flushed %d events of session %s", count, sessionId);
            return count;
        }
    }

    /** The cls cookie that a hybrid bridge hands over; a started session takes it into its configuration. */
    public class CookieHandler {
        public volatile String clsCookie;

        public String getClsCookie() {
            return clsCookie;
        }

        public void setClsCookie(String clsCookie) {
            this.clsCookie = clsCookie;
            Map<String, Object> current = configuration;
            if (current == null) {
                return;
            }
            Map<String, Object> updated = new HashMap<>(current);
            updated.put("clsCookie", clsCookie);
            configuration = updated;
            SessionCallback callback = Glassbox.getSessionCallback();
            if (callback != null) {
                callback.onConfigurationUpdated(updated);
            }
        }
    }
}
