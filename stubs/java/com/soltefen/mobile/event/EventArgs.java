// Stand-in for the Glassbox session-recording SDK's EventArgs (the SDK is not served by any registry).
package com.soltefen.mobile.event;

import java.util.HashMap;
import java.util.Map;

/** A named event with its properties, as handed to the handlers of an EventDispatcher. */
public class EventArgs {
    public final String name;
    public final Map<String, Object> properties = new HashMap<>();

    public EventArgs(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /** The id of the component that the event is about, or -1 when it has none. */
    public int getId() {
        Object id = properties.get("id");
        return id instanceof Number ? ((Number) id).intValue() : -1;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }
}
