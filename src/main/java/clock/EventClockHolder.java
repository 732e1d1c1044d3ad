/*
 * Creates one event clock factory when the class first loads and shares it through a static field.
 */
package clock;

import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

public abstract class EventClockHolder {
    public static final TimeModule_EventClockFactory eventClock;

    static {
        eventClock = new TimeModule_EventClockFactory();
    }
}
