package app.inapp;

import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.util.SafetyUtil;

import org.json.JSONObject;

/**
 * An In-App Message campaign; requires an internal ("evg") target and the global context.
 */
public final class InAppMessageCampaign extends BaseCampaign {
    /**
     * metaJson is also passed as the data, so getData returns the message metadata.
     */
    public InAppMessageCampaign(JSONObject campaignJson, JSONObject metaJson) throws SafetyUtil.ConstructionException {
        super(campaignJson, metaJson, metaJson);

        // Target; only the target is checked
        if (!this.target.toLowerCase(Constants.LOCALE_POSIX).startsWith("evg")) {
            // This is the inverse of InternalTargetCampaign: only targets starting with "evg", in
            // any case, are kept.
            throw new SafetyUtil.ConstructionException(2000, "Campaign", null,
                    "Dropping In-App Message for external target: " + this.target);
        }

        // Context
        if (!"Global".equals(this.routingId)) {
            // The match is exact and case-sensitive, so "global" is rejected.
            throw new SafetyUtil.ConstructionException(2000, "Campaign", null,
                    "Dropping In-App Message for non-global contextId: " + this.routingId);
        }
    }
}
