/*
 * Pairs one target's pending campaign with its handler; either may be null.
 */
package app.inapp;

import com.melvalor.android.CampaignHandler;

public final class CampaignHolder {
    public BaseCampaign campaign;
    public CampaignHandler handler;
}
