/*
 * Fills both tables in a static initializer, so they are ready before any switch reads them. The
 * case numbers follow the order written here, not the enum's own order.
 */
package http.auth;

import org.apache.hc.client5.http.auth.AuthExchange;
import org.apache.hc.client5.http.auth.ChallengeType;

// Maps enum ordinals to the case indices used by switches over these enums.
public abstract class AuthSwitchMaps {
    /**
     * Sized to the count of state constants. A slot that is never assigned stays 0, which matches
     * no case, so a switch takes its default.
     */
    public static final int[] $SwitchMap$org$apache$hc$client5$http$auth$AuthExchange$State = new int[AuthExchange.State.values().length];
    public static final int[] $SwitchMap$org$apache$hc$client5$http$auth$ChallengeType;

    static {
        try {
            // Each assignment sits in its own try block. If a constant is missing from the enum at
            // run time, the NoSuchFieldError is swallowed and that slot stays 0, while the
            // remaining constants are still mapped.
            $SwitchMap$org$apache$hc$client5$http$auth$AuthExchange$State[AuthExchange.State.CHALLENGED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$apache$hc$client5$http$auth$AuthExchange$State[AuthExchange.State.HANDSHAKE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$apache$hc$client5$http$auth$AuthExchange$State[AuthExchange.State.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$apache$hc$client5$http$auth$AuthExchange$State[AuthExchange.State.FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$apache$hc$client5$http$auth$AuthExchange$State[AuthExchange.State.UNCHALLENGED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Sized the same way from the challenge type constants.
        $SwitchMap$org$apache$hc$client5$http$auth$ChallengeType = new int[ChallengeType.values().length];
        try {
            $SwitchMap$org$apache$hc$client5$http$auth$ChallengeType[ChallengeType.TARGET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$apache$hc$client5$http$auth$ChallengeType[ChallengeType.PROXY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
