/*
 * Shows an in-app message campaign on the main thread. Non-message campaigns are logged and
 * ignored, and so is a campaign equal to the one already active. For a new campaign, and only when
 * the manager has a context and is enabled, a control-group user gets an impression without
 * rendering. Any other user has the current message dismissed and the new config made active and
 * shown. If the manager lacks a context or is disabled, the new config is dropped without a log.
 */
package app.inapp;

import com.melvalor.android.Campaign;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

/**
 * Call from main thread only.
 */
public final class ShowMessageTask extends SafetyUtil.SafeRunnable {

    public final ActiveMessageHolder manager;
    public final Campaign campaign;

    public ShowMessageTask(ActiveMessageHolder manager, Campaign campaign) {
        this.manager = manager;
        this.campaign = campaign;
    }

    @Override
    public void runImpl() {
        Campaign campaign = this.campaign;
        if (!(campaign instanceof InAppMessageCampaign)) {
            // Logging reads campaignJson through a cast, so the campaign must still be a
            // BaseCampaign.
            Logger.log(2000, "UIManager", null, "Ignoring unexpected campaign: ", ((BaseCampaign) campaign).campaignJson.toString());
            return;
        }

        InAppMessageCampaign inAppMessageCampaign = (InAppMessageCampaign) campaign;
        SafetyUtil.assertOnMain();
        InAppMessageConfig config = this.manager.activeConfig;

        // With no active config the comparison is against null; a standard equals returns false
        // there, so the new message goes ahead.
        if (!inAppMessageCampaign.equals(config != null ? config.data : null)) {
            InAppMessageConfig newInAppMessageConfig = new InAppMessageConfig(inAppMessageCampaign);
            SafetyUtil.assertOnMain();
            // With a null context or a disabled manager, neither an impression nor a view results.
            if (this.manager.context != null && this.manager.enabled) {
                boolean isUnnecessary = newInAppMessageConfig.data.controlGroup;
                if (isUnnecessary) {
                    Logger.log(3000, "UIManager", null,
                            "Tracking impression but not rendering, control group, InAppMessage [",
                            newInAppMessageConfig.data.campaignId, ":",
                            newInAppMessageConfig.data.experienceId, ":",
                            newInAppMessageConfig.data.messageId, "]");
                    CampaignContext settings = this.manager.tracker;
                    BaseCampaign data = newInAppMessageConfig.data;
                    // The impression is recorded even though nothing is drawn, and ImpressionTask
                    // has no control-group check to drop it.
                    settings.trackImpression(data);

                } else {
                    // dismiss the message currently shown, if any
                    InAppMessageConfig mIA = this.manager.activeConfig;
                    if (mIA != null) {
                        SafetyUtil.assertOnMain();
                        InAppMessageView activeView = mIA.messageView;
                        if (activeView != null) {
                            InAppMessageView.dismiss(activeView, true);
                            mIA.messageView = null;
                        }
                        this.manager.activeConfig = null;
                    }
                    // The new config becomes active before showView, so activeConfig already
                    // points at it while the view is shown.
                    this.manager.activeConfig = newInAppMessageConfig;
                    newInAppMessageConfig.showView();
                }
            }

        } else {
            Logger.log(4000, "UIManager", null, "Ignoring equivalent InAppMessage [", inAppMessageCampaign.campaignId, ":",
                    inAppMessageCampaign.experienceId, ":", inAppMessageCampaign.messageId, "], already showing or will show");
        }
    }
}
