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

    public Object getProperty(String key) {
        return properties.get(key);
    }
}
