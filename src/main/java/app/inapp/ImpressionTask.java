/*
 * Records an impression for a campaign. When the client is not disabled, it builds a stats array
 * tagged "i", registers the context and sends it with the campaign's test flag. Unlike the
 * clickthrough and dismissal tasks it has no control-group check, so control-group impressions are
 * sent too.
 */
package app.inapp;

import com.melvalor.android.Campaign;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import org.json.JSONArray;

public final class ImpressionTask extends SafetyUtil.SafeRunnable {

    public final CampaignContext tracker;
    public final Campaign campaign;

    public ImpressionTask(CampaignContext tracker, Campaign campaign) {
        this.tracker = tracker;
        this.campaign = campaign;
    }

    @Override
    public void runImpl() {
        // check kill switch
        if (((MelvalorClient) tracker.serviceHolder.get()).isDisabled()) {
            return;
        }

        // The tag "i" distinguishes impressions from the "c" and "d" stats built by the other
        // tasks.
        JSONArray statsVals = BaseCampaign.toStatsArray(this.campaign, "i");
        Logger.log(3000, "Context", null, "[", this.tracker.contextId, "] Tracking impression for campaign [", this.campaign.getCampaignName(), ":", this.campaign.getCampaignId(), "]");
        this.tracker.registerContext();
        this.tracker.sendStats(statsVals, ((BaseCampaign) this.campaign).testCampaign);
    }
}
