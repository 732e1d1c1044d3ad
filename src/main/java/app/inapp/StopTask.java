/*
 * On the main thread, stops the client: it clears the started flag, pauses the session, persists
 * queued events if the client was started, clears the campaign held by every target in every
 * dispatcher context, and clears the test id. The persisted events are those the next EventQueue
 * reloads in its constructor.
 */
package app.inapp;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.SafetyUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

// Task for stop()
public final class StopTask extends SafetyUtil.SafeRunnable {
    public final MelvalorClient client;

    public StopTask(MelvalorClient client, boolean setupFlag) {
        this.client = client;
    }

    @Override
    public final void runImpl() {
        SafetyUtil.assertOnMain();

        Logger.log(2000, MelvalorClient.getTagForCampaigns(), null, "Stopping");
        // The flag is read before clearing it, so a second stop does not write the events file
        // again.
        boolean wasStarted = client.started;
        client.started = false;
        client.pauseSession();

        // persist the queued events so the next EventQueue can load them
        if (wasStarted) {
            EventQueue eventQueue = client.eventQueue;
            if (eventQueue != null) {
                SafetyUtil.assertOnMain();
                // ArrayList.toString wraps each event's JSON text in brackets separated by commas,
                // which is a JSON array that EventQueue reads back.
                Persistence.saveRawJSONToFile("Melvalor-events", eventQueue.queue.toString());
            }
        }

        // clear the campaigns held for every context
        CampaignDispatcher dispatcher = client.campaignDispatcher;
        SafetyUtil.assertOnMain();
        HashMap contexts = dispatcher.contexts;
        for (String contextId : (Set<String>) contexts.keySet()) {
            ContextDispatchState entry = (ContextDispatchState) contexts.get(contextId);
            if (entry == null) {
                continue;
            }
            int cleared = 0;
            for (CampaignHolder handler : (Collection<CampaignHolder>) entry.targets.values()) {
                if (handler.campaign == null) {
                    continue;
                }
                cleared++;
                // Only the held campaign is released; the holder entry stays in targets.
                handler.campaign = null;
            }
            if (cleared > 0) {
                Logger.log(4000, "CampaignDispatcher", null, "Clear ", String.valueOf(cleared), " campaigns held, contextId ", contextId);
            }
        }

        MelvalorClient.applyTestId(client, null, true);
    }
}
