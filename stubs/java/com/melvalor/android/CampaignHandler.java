// Stand-in for the Melvalor SDK's CampaignHandler type (no registry serves the SDK): receives the campaigns
// dispatched for a target (app.inapp.CampaignDispatcher); app.inapp.ActiveMessageHolder implements it.
package com.melvalor.android;

public interface CampaignHandler {
    void handleCampaign(Campaign campaign);
}
