// Stand-in for the Glassbox session-recording SDK's entry class (the SDK is not served by any registry):
// it starts the SDK's ServiceController through the tree's ServiceInitializer, hands custom events to it
// through its EventDispatcher, marks sensitive views in the SDK's LifecycleTracker, keeps user properties in
// memory and sends nothing.
package com.soltefen.mobile;

import android.content.Context;
import android.view.View;

import com.soltefen.mobile.event.EventArgs;
import com.soltefen.mobile.event.EventDispatcher;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.lifecycle.LifecycleTracker;
import com.soltefen.mobile.service.ServiceEvents;
import com.soltefen.mobile.service.ServiceInitializer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Glassbox {
    /** The agent of the running session; null until start. */
    public static volatile ServiceController agent;
    private static volatile boolean started;
    private static StartupSettings settings;
    private static SessionCallback sessionCallback;
    /** How a view marked sensitive is recorded: its text masked and encrypted. */
    private static final VisibilityFlags SENSITIVE = new VisibilityFlags("mask", true, false);
    /** How a view whose sensitivity was disabled is recorded: as it shows. */
    private static final VisibilityFlags NOT_SENSITIVE = new VisibilityFlags(null, false, false);
    /** The sensitivity policy that the SDK's collectors consult for each view. */
    public static final LifecycleTracker sensitivityPolicy = new LifecycleTracker();
    private static final Map<View, Boolean> trackedViews = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<>());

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
        Context context = startupSettings.getApplicationCtx();
        ServiceInitializer initializer = new ServiceInitializer();
        ServiceEvents.ServiceCallback<Map<String, Object>> values = initializer.createCallback(context);
        values.putString("appId", startupSettings.getAppId());
        values.putString("reportUrl", startupSettings.getReportUrl());
        values.putInt("hybridMode", startupSettings.isHybridMode() ? 1 : 0);
        // The session opens and starts on the initializer's thread; shutdown lets that run finish
        // and then ends the thread.
        initializer.initialize(context, values);
        initializer.executor.shutdown();
        agent = initializer.mobileService;
        started = true;
    }

    static SessionCallback getSessionCallback() {
        return sessionCallback;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setViewAsSensitive(View view) {
        if (view != null) {
            sensitivityPolicy.setViewFlags(view, SENSITIVE);
        }
    }

    public static void disableViewSensitivity(View view) {
        if (view != null) {
            sensitivityPolicy.setViewFlags(view, NOT_SENSITIVE);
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
        EventArgs args = new EventArgs(eventName);
        if (properties != null) {
            args.properties.putAll(properties);
        }
        dispatchCustomEvent(args);
    }

    public static void reportCustomEvent(String eventName, String value) {
        EventArgs args = new EventArgs(eventName);
        args.properties.put("value", value);
        dispatchCustomEvent(args);
    }

    private static void dispatchCustomEvent(EventArgs args) {
        ServiceController controller = agent;
        if (!started || controller == null) {
            return;
        }
        controller.getEventDispatcher().dispatch(EventDispatcher.EventType.Custom, args);
    }

    /** Hands on the events recorded so far and clears them; false when there is no session. */
    public static boolean flushEventsSync(ActionCallback callback) {
        if (!started) {
            if (callback != null) {
                callback.onFailure(new GlassboxRecordingException("Glassbox is not started"));
            }
            return false;
        }
        agent.flushEvents();
        if (callback != null) {
            callback.onSuccess();
        }
        return true;
    }
}
