// Stand-in for the Glassbox session-recording SDK's EventType (the SDK is not served by any registry):
// the kinds of payload the SDK reports.
package com.soltefen.mobile.event;

public enum EventType {
    batchEvent, clickMap, configuration, crashReport, custom, debug, deviceStats, rawCapture, userEvent
}
