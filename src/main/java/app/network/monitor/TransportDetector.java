/*
 * Reports which transport the device's outbound connection uses. detectTransport takes a Kotlin
 * Continuation, so it is a suspending call whose Object result must be handled by Kotlin coroutine
 * rules.
 */
package app.network.monitor;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Detector system for underlying device transport
 */
public interface TransportDetector {

    /**
     * Each constant carries a lowercase or camelCase string; for example, WIFI_AWARE gives
     * "wifiAware" from getValue.
     */
    enum NetworkTransport {
        BLUETOOTH("bluetooth"),
        CELLULAR("cellular"),
        ETHERNET("ethernet"),
        LOWPAN("lowpan"),
        USB("usb"),
        VPN("vpn"),
        WIFI("wifi"),
        WIFI_AWARE("wifiAware");

        /**
         * Built once from values(), so getEntries returns the same list on every call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        @NotNull
        private final String value;

        NetworkTransport(String value) {
            this.value = value;
        }

        @NotNull
        public static EnumEntries<NetworkTransport> getEntries() {
            return $ENTRIES;
        }

        @NotNull
        public final String getValue() {
            return value;
        }
    }

    /**
     * Gets the transport type for the device outbound connection.
     */
    Object detectTransport(Continuation continuation);
}
