/*
 * Builds a table from HttpVersionPolicy ordinals to case numbers: FORCE_HTTP_1 maps to 1,
 * FORCE_HTTP_2 to 2, every other constant 0.
 */
package app.net;

import org.apache.hc.core5.http2.HttpVersionPolicy;

/**
 * Maps {@link HttpVersionPolicy} constants to switch case indices.
 */
public abstract class HttpVersionPolicySwitchMap {
    public static final int[] $SwitchMap$org$apache$hc$core5$http2$HttpVersionPolicy = new int[HttpVersionPolicy.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing at run time leaves its slot 0.
        try {
            $SwitchMap$org$apache$hc$core5$http2$HttpVersionPolicy[HttpVersionPolicy.FORCE_HTTP_1.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$org$apache$hc$core5$http2$HttpVersionPolicy[HttpVersionPolicy.FORCE_HTTP_2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
