// Stand-in for a helper of the Melvalor SDK (no registry serves the SDK), written from its callers in the tree:
// null-safe reads and writes on org.json objects that log instead of throwing.
package com.melvalor.android.internal.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class JSONUtil {
    private static final String TAG = "Melvalor";

    private JSONUtil() {
    }

    /** Puts the value under the key, removing the key for a null value; false when it cannot. */
    public static boolean put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return false;
        }
        try {
            if (value == null) {
                json.remove(key);
            } else {
                json.put(key, value);
            }
            return true;
        } catch (JSONException e) {
            Logger.log(1000, TAG, e, "Could not put ", key);
            return false;
        }
    }

    public static void putAll(JSONObject into, JSONObject from) {
        if (into == null || from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(into, key, from.opt(key));
        }
    }

    public static Object get(JSONObject json, String key) {
        return json == null || key == null || json.isNull(key) ? null : json.opt(key);
    }

    /** The value under the key when it has the given type, else null. */
    public static <T> T objectOfType(Class<T> type, String key, JSONObject json) {
        Object value = get(json, key);
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class) {
                return type.cast(n.longValue());
            }
            if (type == Integer.class) {
                return type.cast(n.intValue());
            }
            if (type == Double.class) {
                return type.cast(n.doubleValue());
            }
        }
        return null;
    }

    public static String getString(JSONObject json, String key) {
        return objectOfType(String.class, key, json);
    }

    public static Integer getInteger(JSONObject json, String key) {
        return objectOfType(Integer.class, key, json);
    }

    public static Long getLong(JSONObject json, String key) {
        return objectOfType(Long.class, key, json);
    }

    public static Double getDouble(JSONObject json, String key) {
        return objectOfType(Double.class, key, json);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        return objectOfType(Boolean.class, key, json);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return objectOfType(JSONObject.class, key, json);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return objectOfType(JSONArray.class, key, json);
    }

    public static Object arrayGet(JSONArray array, int index) {
        return array == null || array.isNull(index) ? null : array.opt(index);
    }

    public static JSONObject arrayGetJSONObject(JSONArray array, int index) {
        Object value = arrayGet(array, index);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public static String arrayGetString(JSONArray array, int index) {
        Object value = arrayGet(array, index);
        return value instanceof String ? (String) value : null;
    }

    public static Double arrayGetDouble(JSONArray array, int index) {
        Object value = arrayGet(array, index);
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    /** Appends the value; a null value is skipped when skipNull is set. */
    public static boolean arrayPut(JSONArray array, Object value, boolean skipNull) {
        if (array == null || (value == null && skipNull)) {
            return false;
        }
        array.put(value == null ? JSONObject.NULL : value);
        return true;
    }

    public static JSONObject shallowCopy(JSONObject json) {
        JSONObject copy = new JSONObject();
        putAll(copy, json);
        return copy;
    }

    public static boolean jsonObjectsEqual(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }

    public static JSONObject jsonObjectFromString(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            Logger.log(1000, TAG, e, "Invalid JSON object");
            return null;
        }
    }

    public static JSONArray jsonArrayFromString(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new JSONArray(s);
        } catch (JSONException e) {
            Logger.log(1000, TAG, e, "Invalid JSON array");
            return null;
        }
    }
}
