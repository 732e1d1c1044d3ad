/*
 * Wraps one campaign and its handler as a SafeRunnable. runImpl first sets the inherited
 * exceptionLogMessage to name the campaign's target, campaign, experience and message ids and its
 * data, then passes the campaign to the handler.
 */
package app.inapp;

import com.melvalor.android.CampaignHandler;
import com.melvalor.android.internal.util.SafetyUtil;

public final class CampaignHandlerRunnable
    extends SafetyUtil.SafeRunnable {

  public final BaseCampaign campaign;
  public final CampaignHandler handler;

  public CampaignHandlerRunnable(BaseCampaign campaign, CampaignHandler handler) {
    this.campaign = campaign;
    this.handler = handler;
  }

  @Override
  public final void runImpl() {
    exceptionLogMessage =
        "Exception in campaign handler for target [" + campaign.target +
            "] campaignId [" + campaign.campaignId +
            "] experienceId [" + campaign.experienceId +
            "] messageId [" + campaign.messageId +
            "] data: " + campaign.data;
    handler.handleCampaign(campaign);
  }
}
