/*
 * Records a clickthrough for a campaign. It returns early when the client's kill switch is on or
 * the user is in the control group. Otherwise it builds a stats array tagged "c", registers the
 * context and sends the stats, marked by the campaign's test flag.
 */
package app.inapp;

import com.melvalor.android.Campaign;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import org.json.JSONArray;

public final class ClickthroughTask extends SafetyUtil.SafeRunnable {

    public final CampaignContext tracker;
    public final Campaign campaign;

    public ClickthroughTask(CampaignContext tracker, Campaign campaign) {
        this.tracker = tracker;
        this.campaign = campaign;
    }

    @Override
    public void runImpl() {
        // check kill switch
        if (((MelvalorClient) tracker.serviceHolder.get()).isDisabled()) {
            return;
        }

        if (campaign.isControlGroup()) {
            Logger.log(1000, "Context", null, "[", tracker.contextId, "] Ignoring invalid clickthrough for user in control group on campaign [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
            return;
        }

        // The tag "c" marks a clickthrough; DismissalTask and ImpressionTask build the same array
        // with "d" and "i".
        JSONArray statsVals = BaseCampaign.toStatsArray(this.campaign, "c");
        Logger.log(3000, "Context", null, "[", tracker.contextId, "] Tracking clickthrough for campaign [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
        tracker.registerContext();
        // The cast requires the campaign to be a BaseCampaign, or the call throws
        // ClassCastException.
        tracker.sendStats(statsVals, ((BaseCampaign) this.campaign).testCampaign);
    }
}
