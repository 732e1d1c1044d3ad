// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served by the registries
// used here): values come from the in-app defaults resource; with no config backend a fetch brings nothing new.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private final CopyOnWriteArrayList<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads a defaults map resource: entry elements, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try {
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            parsed.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    /** No config backend is reachable from this stand-in, so nothing new is fetched or activated. */
    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public synchronized boolean getBoolean(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return false;
        }
        String v = value.trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("y") || v.equals("on");
    }

    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }
}
