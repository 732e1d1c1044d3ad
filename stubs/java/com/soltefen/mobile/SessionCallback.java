// Stand-in for the Glassbox session-recording SDK's SessionCallback (the SDK is not served by any registry).
package com.soltefen.mobile;

import java.util.Map;

public interface SessionCallback {
    void onConfigurationUpdated(Map configuration);

    void onSessionExcluded(String reason, Map configuration);

    void onSessionFailed(Throwable throwable);

    void onSessionInitialized();

    void onSessionStarted(Map configuration);

    void onSessionStopped();

    void onSessionWarning(String warning);
}
