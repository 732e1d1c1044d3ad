/*
 * Reads the "evg-eid", "evg-piks" and "evg-t" extras from the held intent and passes them, with
 * the tracker, to CampaignContext.trackExperienceClick.
 */
package app.inapp;

import android.content.Intent;

import com.melvalor.android.internal.util.SafetyUtil;

public final class EventIntentTask extends SafetyUtil.SafeRunnable {
    public final CampaignContext tracker;
    public final Intent intent;

    public EventIntentTask(CampaignContext tracker, Intent intent) {
        this.tracker = tracker;
        this.intent = intent;
    }

    @Override
    public final void runImpl() {
        Intent currentIntent = intent;
        String eventId = currentIntent.getStringExtra("evg-eid");
        String piks = currentIntent.getStringExtra("evg-piks");
        boolean hasTrack = currentIntent.hasExtra("evg-t");

        CampaignContext.trackExperienceClick(tracker, eventId, piks, hasTrack);
        // Removing the id afterwards means a later run on the same intent reads a null id.
        currentIntent.removeExtra("evg-eid");
    }
}
