// Stand-in for the Melvalor SDK's Campaign type (no registry serves the SDK): what a campaign delivered to a
// CampaignHandler exposes; app.inapp.BaseCampaign, the SDK's own piece in the tree, implements it.
package com.melvalor.android;

import org.json.JSONArray;
import org.json.JSONObject;

public interface Campaign {
    String getCampaignId();

    String getCampaignName();

    JSONObject getData();

    String getExperienceId();

    String getExperienceName();

    String getMessageId();

    JSONArray getPromotedItemKeys();

    String getTarget();

    boolean isControlGroup();
}
