/*
 * Parses the shared fields of a campaign from its campaign JSON and its meta JSON, and builds stat
 * records for any Campaign. The constructor defaults each required string to an empty string and
 * collects the names of the ones that are empty or absent. It throws one ConstructionException
 * listing all of them only after every field is read. Expiry comes from the meta "ttl" in seconds,
 * or else from the config's "campaignTTL". Equality and hashing depend on the campaign JSON only,
 * so campaigns with different meta JSON or data can still be equal.
 */
package app.inapp;

import com.melvalor.android.Campaign;
import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Internal implementation of the Campaign type, shared superclass of all campaigns recognized
 * safely (e.g. its JSON has all required elements) by the SDK.
 */
public abstract class BaseCampaign implements Campaign {
    /** Original JSON at campaign level. */
    public final JSONObject campaignJson;

    public final String campaignId;
    public final String campaignName;
    public final String contentHash;
    public final String experienceId;
    public final String experienceName;
    public final String messageId;
    public final String routingId;
    public final String target;

    public final JSONObject data;        // campaign data
    public final Date expiresAt;         // when the campaign expires, or null
    public final boolean controlGroup;   // from the userGroup field
    public final JSONArray promotedItemKeys;  // null if no piks
    public final boolean testCampaign;    // if campaign was injected as test

    public BaseCampaign(JSONObject campaignJson, JSONObject metaJson, JSONObject data)
            throws SafetyUtil.ConstructionException {
        this.campaignJson = campaignJson;

        // Gathers every missing key under its JSON key name, such as "id" or "targetName" rather
        // than the field name, so one exception reports them all.
        ArrayList<String> missing = new ArrayList<>();

        // campaignName
        String campaignName = JSONUtil.getString(this.campaignJson, "campaignName");
        this.campaignName = campaignName != null ? campaignName : "";
        if (!StringUtil.isValid(this.campaignName)) missing.add("campaignName");

        // campaignId
        String campaignId = JSONUtil.getString(this.campaignJson, "campaignId");
        this.campaignId = campaignId != null ? campaignId : "";
        if (!StringUtil.isValid(this.campaignId)) missing.add("campaignId");

        // Logs before validation, so a campaign that will be rejected still appears here, possibly
        // with an empty name or id.
        Logger.log(3000, "Campaign", null, "Received [", this.campaignName, ":", this.campaignId, "]");

        // routingId
        String routingId = JSONUtil.getString(this.campaignJson, "routingId");
        this.routingId = routingId != null ? routingId : "";
        if (!StringUtil.isValid(this.routingId)) missing.add("routingId");

        // experienceId
        String experienceId = JSONUtil.getString(this.campaignJson, "experienceId");
        this.experienceId = experienceId != null ? experienceId : "";
        if (!StringUtil.isValid(this.experienceId)) missing.add("experienceId");

        // experienceName
        String experienceName = JSONUtil.getString(this.campaignJson, "experienceName");
        this.experienceName = experienceName != null ? experienceName : "";
        if (!StringUtil.isValid(this.experienceName)) missing.add("experienceName");

        // userGroup
        String userGroup = JSONUtil.getString(this.campaignJson, "userGroup");
        // Any value but "Control", including null, leaves controlGroup false; "Default" is
        // accepted quietly and anything else is only logged, never rejected.
        this.controlGroup = "Control".equals(userGroup);
        if (!this.controlGroup && !"Default".equals(userGroup)) {
             Logger.log(2000, "Campaign", null, "Ignoring invalid userGroup: ", userGroup);
        }

        // test
        this.testCampaign = this.campaignJson.has("test");

        // messageId
        String messageId = JSONUtil.getString(metaJson, "id");
        this.messageId = messageId != null ? messageId : "";
        if (!StringUtil.isValid(this.messageId)) missing.add("id");

        // contentHash (ok if missing)
        this.contentHash = JSONUtil.getString(metaJson, "contentHash");

        // target
        String target = JSONUtil.getString(metaJson, "targetName");
        this.target = target != null ? target : "";
        if (!StringUtil.isValid(this.target)) missing.add("targetName");

        // expiresAt
        Long expiresAt = JSONUtil.getLong(metaJson, "ttl");
        if (expiresAt == null) {
            // No TTL; fall back to config; may still be null
            Number campaignTtl = (Number)DependencyManager.getConfig().getValue(Number.class, "campaignTTL", true);
            expiresAt = campaignTtl != null ? campaignTtl.longValue() : null;
        }
        // The ttl is in seconds and becomes an absolute time: a ttl of 300 gives now plus 300000
        // ms. A ttl of 0 or less, or no ttl when the config has no campaignTTL, leaves expiresAt
        // null.
        if (expiresAt != null && expiresAt > 0) {
            long expiresAtTime = (expiresAt * 1000) + System.currentTimeMillis();
            this.expiresAt = new Date(expiresAtTime);
        } else {
            this.expiresAt = null;
        }

        // promotedItemKeys
        JSONArray promotedItemKeys = new JSONArray();
        JSONArray promoted = JSONUtil.getJSONArray(metaJson, "promotedItemKeys");
        // Entries that are not JSON objects are skipped with a log, so one bad element does not
        // reject the campaign.
        if (promoted != null)
            for (int i = 0; i < promoted.length(); i++) {
                JSONObject pik = JSONUtil.arrayGetJSONObject(promoted, i);
                if (pik != null) {
                    JSONUtil.arrayPut(promotedItemKeys, pik, true);
                } else {
                    Logger.log(2000, "Campaign", null, "Ignoring invalid promoted item, null or not a JSONObject");
                }
            }
        // An empty result, from no array or no valid entries, is stored as null, so
        // getPromotedItemKeys returns null rather than an empty array.
        this.promotedItemKeys = promotedItemKeys.length() > 0 ? promotedItemKeys : null;

        // data; set to metaJson for In-App messages
        this.data = data;

        // Check missing values
        if (missing.size() > 0) {
            // Thrown only after all fields are read, so the message lists every missing key at
            // once, e.g. [routingId, targetName].
            throw new SafetyUtil.ConstructionException(1000, "Campaign", null,
                    "JSON missing required elements: " + missing.toString());
        }
    }

    /**
     * @return the experience or message component of a stat JSON object for this campaign
     */
    public static JSONObject toStatJson(Campaign campaign, String stat, boolean forExperience) {
        // Builds one stat record: for an experience {"id": experienceId, "type": "e"}, for a
        // message {"id": messageId, "eid": experienceId, "type": "m"}. Both then get "piks" when
        // keys exist, "stat", and "ug": "Control" only for control-group campaigns.
        JSONObject json = new JSONObject();
        if (forExperience) {
            JSONUtil.put(json, "id", campaign.getExperienceId());
            JSONUtil.put(json, "type", "e");
        } else {
            JSONUtil.put(json, "id", campaign.getMessageId());
            JSONUtil.put(json, "eid", campaign.getExperienceId());
            JSONUtil.put(json, "type", "m");
        }

        // Include promoted item keys, if any
        if (campaign.getPromotedItemKeys() != null && campaign.getPromotedItemKeys().length() > 0) {
            // Checked for both null and empty because the argument is any Campaign, not only a
            // BaseCampaign that stores null when it has no keys.
            JSONUtil.put(json, "piks", campaign.getPromotedItemKeys());
        }

        JSONUtil.put(json, "stat", stat);

        // Default-group campaigns carry no "ug" key at all.
        if (campaign.isControlGroup()) {
            JSONUtil.put(json, "ug", "Control");
        }
        return json;
    }

    /**
     * @return stats for both experience and message of a campaign
     */
    public static JSONArray toStatsArray(Campaign campaign, String stat) {
        // Always two entries, the experience record first and the message record second, both with
        // the same stat.
        JSONArray statsArray = new JSONArray();
        JSONUtil.arrayPut(statsArray, toStatJson(campaign, stat, true), true);
        JSONUtil.arrayPut(statsArray, toStatJson(campaign, stat, false), true);
        return statsArray;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any subclass counts: an InAppMessageCampaign and an InternalTargetCampaign built from
        // equal campaign JSON compare equal.
        if (!(o instanceof BaseCampaign)) return false;

        // Equality on underlying JSON
        JSONObject oJson = ((BaseCampaign)o).campaignJson;
        // Delegated to JSONUtil.jsonObjectsEqual on the campaign JSON alone; meta JSON, data and
        // expiry play no part.
        return JSONUtil.jsonObjectsEqual(this.campaignJson, oJson);
    }

    @Override
    public String getCampaignId() {
        return this.campaignId;
    }

    @Override
    public String getCampaignName() {
        return this.campaignName;
    }

    @Override
    public JSONObject getData() {
        // Returns the object given to the constructor; for In-App Message campaigns this is the
        // meta JSON.
        return this.data;
    }

    @Override
    public String getExperienceId() {
        return this.experienceId;
    }

    @Override
    public String getExperienceName() {
        return this.experienceName;
    }

    @Override
    public String getMessageId() {
        return this.messageId;
    }

    @Override
    public JSONArray getPromotedItemKeys() {
        // Null when there were no valid promoted item keys.
        return this.promotedItemKeys;
    }

    @Override
    public String getTarget() {
        return this.target;
    }

    @Override
    public int hashCode() {
        // Only fields taken from campaignJson are used, matching equals.
        return Arrays.hashCode(new Object[] {this.routingId, this.campaignId, this.campaignName,
                this.experienceId, this.experienceName, this.controlGroup});
    }

    @Override
    public boolean isControlGroup() {
        return this.controlGroup;
    }
}
