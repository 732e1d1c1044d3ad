// Stand-in for the Glassbox session-recording SDK's JsonUtils (the SDK is not served by any registry).
package com.soltefen.mobile.utils;

import android.graphics.Rect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** The object's members as a map; nested objects and arrays become maps and lists, JSON null becomes null. */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** Puts the value under the key; a null value leaves the key out. */
    public static void put(JSONObject object, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (JSONException e) {
            // Only a non-finite number is refused; it is left out like a null.
        }
    }

    /** The colour as "#AARRGGBB", or null for no colour. */
    public static String formatColor(Integer color) {
        return color == null ? null : String.format(Locale.US, "#%08X", color);
    }

    /** The rect as {"x", "y", "w", "h"}, or null for no rect. */
    public static JSONObject rectToJson(Rect rect) {
        if (rect == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        put(json, "x", rect.left);
        put(json, "y", rect.top);
        put(json, "w", rect.width());
        put(json, "h", rect.height());
        return json;
    }

    public static String toLogString(Object value) {
        return value == null ? "null" : value.toString();
    }
}
