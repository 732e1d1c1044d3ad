/*
 * Records a dismissal for a campaign. It does nothing when the client is disabled or the user
 * belongs to the control group. Otherwise it tags a stats array with "d", registers the context,
 * and sends the array with the campaign's test flag.
 */
package app.inapp;

import com.melvalor.android.Campaign;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import org.json.JSONArray;

public final class DismissalTask extends SafetyUtil.SafeRunnable {

    public final CampaignContext tracker;
    public final Campaign campaign;

    public DismissalTask(CampaignContext tracker, Campaign campaign) {
        this.tracker = tracker;
        this.campaign = campaign;
    }

    @Override
    public void runImpl() {
        // check kill switch
        if (((MelvalorClient) this.tracker.serviceHolder.get()).isDisabled()) {
            return;
        }

        // Control-group users never produce dismissal stats. Only impressions are sent for them,
        // through ShowMessageTask.
        if (this.campaign.isControlGroup()) {
            Logger.log(1000, "Context", null, "[", this.tracker.contextId, "] Ignoring invalid dismissal for user in control group on campaign [", this.campaign.getCampaignName(), ":", this.campaign.getCampaignId(), "]");
            return;
        }

        JSONArray statsVals = BaseCampaign.toStatsArray(this.campaign, "d");
        Logger.log(3000, "Context", null, "[", this.tracker.contextId, "] Tracking dismissal for campaign [", this.campaign.getCampaignName(), ":", this.campaign.getCampaignId(), "]");
        this.tracker.registerContext();
        // The context is registered before the stats go out, the same order the other tracking
        // tasks use.
        this.tracker.sendStats(statsVals, ((BaseCampaign) this.campaign).testCampaign);
    }
}
