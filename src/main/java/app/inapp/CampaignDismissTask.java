/*
 * Registers the given handler for the campaign id on the context, with the flag set to true, when
 * the runnable executes.
 */
package app.inapp;

import com.melvalor.android.CampaignHandler;
import com.melvalor.android.internal.util.SafetyUtil;

public final class CampaignDismissTask extends SafetyUtil.SafeRunnable {

    public final CampaignContext tracker;
    public final CampaignHandler handler;
    public final String campaignId;

    public CampaignDismissTask(CampaignContext tracker, CampaignHandler handler, String campaignId) {
        this.tracker = tracker;
        this.handler = handler;
        this.campaignId = campaignId;
    }

    @Override
    public void runImpl() {
        tracker.registerHandler(this.handler, this.campaignId, true);
    }
}
