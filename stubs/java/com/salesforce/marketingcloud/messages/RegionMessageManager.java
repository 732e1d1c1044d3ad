// Stand-in for the Salesforce Marketing Cloud SDK's RegionMessageManager (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.messages;

public class RegionMessageManager {
    private final boolean geofencingAllowed;
    private volatile boolean enabled;

    public RegionMessageManager(boolean geofencingAllowed) {
        this.geofencingAllowed = geofencingAllowed;
    }

    public boolean isGeofenceMessagingEnabled() {
        return enabled;
    }

    /** Returns whether geofence messaging is on; it stays off when the config does not allow it. */
    public boolean enableGeofenceMessaging() {
        enabled = geofencingAllowed;
        return enabled;
    }
}
