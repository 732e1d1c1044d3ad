// Stand-in for the Glassbox session-recording SDK's Configuration2 (the SDK is not served by any registry):
// one section of the SDK's configuration, read from its JSON.
package com.soltefen.mobile.service.configuration;

import com.soltefen.mobile.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public class Configuration2 {
    public final Map<String, Object> values;

    public Configuration2(Map<String, Object> values) {
        this.values = values != null ? values : Collections.<String, Object>emptyMap();
    }

    public Configuration2(JSONObject json) throws JSONException {
        this(JsonUtils.toMap(json));
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** The nested section under the key, or null when there is none. */
    @SuppressWarnings("unchecked")
    public Configuration2 getSection(String key) {
        Object section = values.get(key);
        return section instanceof Map ? new Configuration2((Map<String, Object>) section) : null;
    }

    /** The value under the key, or the default when it is missing or of another type. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T defaultValue) {
        Object value = values.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer && value instanceof Number) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (defaultValue != null && !defaultValue.getClass().isInstance(value)
                && !(defaultValue instanceof java.util.Collection && value instanceof java.util.Collection)) {
            return defaultValue;
        }
        return (T) value;
    }
}
