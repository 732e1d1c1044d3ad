package app.inapp;

import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.util.SafetyUtil;

import org.json.JSONObject;

/**
 * A Data Campaign; campaigns for internal ("evg") targets are rejected.
 */
public final class InternalTargetCampaign extends BaseCampaign {
    /**
     * The base constructor runs first, so a campaign missing required fields is rejected there,
     * before the target is checked.
     */
    public InternalTargetCampaign(JSONObject campaignJson, JSONObject metaJson, JSONObject data) throws SafetyUtil.ConstructionException {
        super(campaignJson, metaJson, data);

        // Target; only the target is checked
        if (this.target.toLowerCase(Constants.LOCALE_POSIX).startsWith("evg")) {
            // The prefix test ignores case: "EVGBanner" is dropped, while "MyEvgTarget" is kept.
            throw new SafetyUtil.ConstructionException(2000, "Campaign", null,
                    "Dropping Data Campaign intended for internal target: " + this.target);
        }
    }
}
