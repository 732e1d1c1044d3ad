/*
 * Holds a shared default f0_2 instance and a mutable cache slot, initially null.
 */
package app.config;

import com.google.common.reflect.f0_2;

public abstract class DefaultConfig {

    public static final f0_2 DEFAULT = new f0_2(null, null, null, 10);

    public static f0_2 cachedConfig = null;
}
