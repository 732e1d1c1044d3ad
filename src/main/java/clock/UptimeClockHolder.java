/*
 * Creates one uptime clock factory when the class first loads and shares it through a static
 * field.
 */
package clock;

import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

public abstract class UptimeClockHolder {
    public static final TimeModule_UptimeClockFactory uptimeClock;

    static {
        uptimeClock = new TimeModule_UptimeClockFactory();
    }
}
