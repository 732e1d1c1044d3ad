// Stand-in for the Glassbox session-recording SDK's entry class (the SDK is not served by any registry):
// it keeps the session state, sensitive views, user properties and custom events in memory and sends nothing.
package com.soltefen.mobile;

import android.view.View;

import com.soltefen.mobile.exceptions.GlassboxRecordingException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Glassbox {
    /** Events kept while the session runs; the oldest is dropped past this count. */
    private static final int MAX_EVENTS = 500;

    private static volatile boolean started;
    private static StartupSettings settings;
    private static SessionCallback sessionCallback;
    private static final Map<View, Boolean> sensitiveViews = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<View, Boolean> trackedViews = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<>());
    private static final List<Map<String, Object>> events = new ArrayList<>();

    private Glassbox() {
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailure(Exception e);
    }

    public static void setSessionCallback(SessionCallback callback) {
        sessionCallback = callback;
    }

    public static synchronized void start(StartupSettings startupSettings) throws GlassboxRecordingException {
        if (startupSettings == null || startupSettings.getApplicationCtx() == null) {
            throw new GlassboxRecordingException("An application context is required");
        }
        if (startupSettings.getAppId() == null || startupSettings.getAppId().trim().isEmpty()) {
            throw new GlassboxRecordingException("An app id is required");
        }
        if (started) {
            return;
        }
        settings = startupSettings;
        started = true;
        SessionCallback callback = sessionCallback;
        if (callback != null) {
            Map<String, Object> configuration = new HashMap<>();
            configuration.put("appId", startupSettings.getAppId());
            configuration.put("reportUrl", startupSettings.getReportUrl());
            configuration.put("hybridMode", startupSettings.isHybridMode());
            callback.onSessionInitialized();
            callback.onSessionStarted(configuration);
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setViewAsSensitive(View view) {
        if (view != null) {
            sensitiveViews.put(view, Boolean.TRUE);
        }
    }

    public static void disableViewSensitivity(View view) {
        if (view != null) {
            sensitiveViews.put(view, Boolean.FALSE);
        }
    }

    public static void trackView(View view) throws GlassboxRecordingException {
        if (!started) {
            throw new GlassboxRecordingException("Glassbox is not started");
        }
        if (view == null) {
            throw new GlassboxRecordingException("No view to track");
        }
        trackedViews.put(view, Boolean.TRUE);
    }

    public static void setUserProperty(String key, String value) {
        if (key != null) {
            userProperties.put(key, value);
        }
    }

    public static void reportCustomEvent(String eventName, Map<String, ?> properties) {
        Map<String, Object> event = new HashMap<>();
        event.put("name", eventName);
        if (properties != null) {
            event.put("properties", new HashMap<>(properties));
        }
        addEvent(event);
    }

    public static void reportCustomEvent(String eventName, String value) {
        Map<String, Object> event = new HashMap<>();
        event.put("name", eventName);
        event.put("value", value);
        addEvent(event);
    }

    private static void addEvent(Map<String, Object> event) {
        if (!started) {
            return;
        }
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
    }

    /** Hands on the events recorded so far and clears them; false when there is no session. */
    public static boolean flushEventsSync(ActionCallback callback) {
        if (!started) {
            if (callback != null) {
                callback.onFailure(new GlassboxRecordingException("Glassbox is not started"));
            }
            return false;
        }
        synchronized (events) {
            events.clear();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return true;
    }
}
