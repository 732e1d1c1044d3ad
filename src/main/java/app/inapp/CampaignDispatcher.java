/*
 * Delivers campaigns to their handlers on the main thread and gates delivery per context id.
 * dispatch drops a campaign when the campaign is null, the handler is null or its expiry has
 * already passed. Otherwise it posts the handler call either through CampaignHandlerRunnable or
 * directly, chosen by the callHandlersSafely config flag. setDispatchAllowed flips a context's
 * allowed flag; when a context goes from disallowed to allowed, it dispatches each holder that has
 * both a campaign and a handler, clearing the held campaign first. unregisterContext logs how many
 * handlers and campaigns were held, clears the context's targets and removes the context; both of
 * these methods assert the main thread.
 */
package app.inapp;

import com.melvalor.android.CampaignHandler;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public final class CampaignDispatcher {
    /**
     * Remote configuration read on each dispatch for the callHandlersSafely flag; it must be
     * non-null by the time a campaign passes the null, handler and expiry checks.
     */
    public RemoteConfig settings;
    /**
     * Dispatch state keyed by context id; looked up and removed by setDispatchAllowed and
     * unregisterContext, but never filled in by this class.
     */
    public HashMap<String, ContextDispatchState> contexts;

    public final void dispatch(BaseCampaign campaign, CampaignHandler handler) {

        if (campaign == null) {
            Logger.log(1000, "CampaignDispatcher", null, "Dispatch fail, campaign null");
            return;
        }
        final Date expiration = campaign.expiresAt;

        if (handler == null) {
            Logger.log(1000, "CampaignDispatcher", null, "Dispatch fail, no handler, contextId ",
                campaign.routingId, ", target ", campaign.target, ", campaign: [",
                campaign.campaignId, ":", campaign.experienceId, "]");
            return;
        }
        // A null expiresAt never expires; otherwise a campaign whose expiry is earlier than now is
        // dropped, and the log gives the elapsed time, e.g. an expiry 1500 ms before the check
        // logs about 1500.
        if (expiration != null && expiration.before(new Date())) {
            Logger.log(3000, "CampaignDispatcher", null, "Dispatch fail, campaign expired ",
                    String.valueOf(System.currentTimeMillis() - expiration.getTime()),
                    " ms ago, campaign: [", campaign.campaignId, ":", campaign.experienceId, "]");
            return;
        }
        Logger.log(3000, "CampaignDispatcher", null, "Dispatching to handler, contextId ",
            campaign.routingId, ", target ", campaign.target, ", campaign: [",
                campaign.campaignId, ":", campaign.experienceId, "]");
        // A missing or false flag takes the direct path; only an explicit true wraps the handler
        // call in CampaignHandlerRunnable, and both paths go through SafetyUtil to the main
        // thread.
        Boolean safeHandlers = settings.getBoolean("callHandlersSafely");
        if (safeHandlers != null && safeHandlers) {
            SafetyUtil.runOnMain(new CampaignHandlerRunnable(campaign, handler));
        } else {
            SafetyUtil.runOnMainUNSAFE(() -> handler.handleCampaign(campaign));
        }
    }

    public final void setDispatchAllowed(String contextId, boolean allowed) {
        SafetyUtil.assertOnMain();
        final String action = allowed ? "Allow" : "Disallow";

        if (contextId == null) {
            Logger.log(1000, "CampaignDispatcher", null, action, " dispatching fail, contextId null");
            return;
        }

        ContextDispatchState context = contexts.get(contextId);

        if (context == null) {
            Logger.log(4000, "CampaignDispatcher", null, action, " dispatching fail, did not find contextId ", contextId);
            return;
        }

        // Disallowing only flips the flag; campaigns already in holders stay there until a later
        // allow drains them.
        if (!allowed) {
            if (!context.allowed) {
                return;  // already disallowed

            } else {
                Logger.log(4000, "CampaignDispatcher", null, "Disallow dispatching, contextId ", contextId);
                context.allowed = false;
            }

        } else if (!context.allowed) {
            // Allowing a context that is already allowed does nothing; holders are drained only on
            // the change from disallowed to allowed.
            Logger.log(4000, "CampaignDispatcher", null, "Allow dispatching, contextId ", contextId);
            context.allowed = true;

            // A holder without a campaign is skipped, and one without a handler keeps its campaign
            // for later. One with both is dispatched once, because its campaign is cleared first.
            for (CampaignHolder holder : context.targets.values()) {
                final BaseCampaign campaign = holder.campaign;
                if (campaign == null) { continue; }

                final CampaignHandler handler = holder.handler;
                if (handler == null) {
                    Logger.log(3000, "CampaignDispatcher", null, "Campaign still held for handler, target ",
                        campaign.target, ", campaign: [", campaign.campaignId, ":", campaign.experienceId, "]");
                } else {
                    // Clearing before dispatch means a campaign that dispatch then rejects, for
                    // example because it has expired, is still gone from the holder.
                    holder.campaign = null;
                    dispatch(campaign, handler);
                }
            }
        }

    }

    public final void unregisterContext(String contextId) {
        // The map is read into a local before the main-thread assertion, and the same map is used
        // for lookup and final removal.
        HashMap<String, ContextDispatchState> contexts = this.contexts;
        SafetyUtil.assertOnMain();
        if (contextId == null) {
            Logger.log(1000, "CampaignDispatcher", null, "Unregister contextId fail, null");
            return;
        }
        ContextDispatchState context = contexts.get(contextId);
        // An unknown id returns silently, unlike a null id, which is logged as a failure.
        if (context == null) { return; }

        // context exists
        Logger.log(4000, "CampaignDispatcher", null, "Unregister contextId ", contextId);

        // clear campaigns/handlers
        context = contexts.get(contextId);
        if (context == null) {
            // shouldn't happen
            Logger.log(2000, "CampaignDispatcher", null, "Clear contextId ", contextId, " fail, not found");
        } else {
            final HashMap<String, CampaignHolder> targets = context.targets;
            final int targetCount = targets.size();
            int handlerCount = 0;
            int campaignCount = 0;
            Collection<CampaignHolder> holders = targets.values();
            // Counts exist only for the log line; a holder with both a handler and a campaign adds
            // to both counts.
            for (CampaignHolder holder : holders) {
                if (holder.handler != null) {
                    handlerCount++;
                }
                if (holder.campaign != null) {
                    campaignCount++;
                }
            }
            Logger.log(4000, "CampaignDispatcher", null, "Clear contextId ", contextId, ", ",
                String.valueOf(targetCount), " targets ",
                String.valueOf(handlerCount), " handlers ",
                String.valueOf(campaignCount), " campaigns held");
            // Clearing empties the targets map itself, so any other reference to this
            // ContextDispatchState sees no holders afterwards.
            targets.clear();
        }
        // Reached on every path past the unknown-id return, including the not-found branch.
        contexts.remove(contextId);
    }
}
