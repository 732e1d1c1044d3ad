/*
 * Sends a named action for the current context on the main thread. When the client is not
 * disabled, it registers the context and asks the client to send the event with the context id.
 */
package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

/**
 * Call from main thread only.
 */
public final class SessionTrackTask extends SafetyUtil.SafeRunnable {

    public final CampaignContext tracker;
    public final String eventName;

    public SessionTrackTask(CampaignContext tracker, String eventName) {
        this.tracker = tracker;
        this.eventName = eventName;
    }

    @Override
    public void runImpl() {
        SafetyUtil.assertOnMain();

        // check kill switch
        if (((MelvalorClient) tracker.serviceHolder.get()).isDisabled()) {
            return;
        }

        // Registration comes before the send, as in the other tracking tasks.
        tracker.registerContext();
        ((MelvalorClient) tracker.serviceHolder.get()).sendAction(null, this.eventName, tracker.contextId);
    }
}
