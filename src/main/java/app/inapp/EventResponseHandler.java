/*
 * Handles the per-event results returned after the event queue sends a batch, and turns campaign
 * payloads into campaigns that it routes. For each result it first applies any anonymous id
 * override to the config, then logs any error code, then walks the result's campaign responses. A
 * campaign response becomes an InternalTargetCampaign from a single data message, or an
 * InAppMessageCampaign from a single UI message. The campaign is looked up by routing id in the
 * dispatcher's contexts. It is then either dispatched to its target's handler or held in that
 * target's CampaignHolder.
 */
package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.HashMap;
import java.util.UUID;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventResponseHandler implements RequestArrayCallback {
  public final MelvalorClient melvalor;

  public EventResponseHandler(MelvalorClient melvalor) {
    this.melvalor = melvalor;
  }

  @Override
  public void onArrayResponse(Object sender, UUID requestId, MelvalorHttpResponse requestInfo,
      JSONArray responses) {
    // Only responses whose sender is the client's event queue are handled. EventsSuccessHandler
    // forwards with the queue itself as sender, so those pass, and anything from another sender is
    // skipped.
    if (sender != melvalor.eventQueue) {
      return;
    }
    SafetyUtil.assertOnMain();

    // A disabled client drops the whole response before the started check, so nothing is logged in
    // that case.
    if (melvalor.isDisabled()) {
      return;
    }

    if (!melvalor.started) {
      Logger.log(0 + 4000, "Events", null, "Ignoring response, Melvalor not started or in design mode");
      return;
    }

    // Each result is handled on its own, so a malformed element is logged and skipped without
    // stopping the remaining results.
    for (int i = 0; i < responses.length(); i++) {
      JSONObject response = JSONUtil.arrayGetJSONObject(responses, i);
      if (response == null) {
        Object item = JSONUtil.arrayGet(responses, i);
        Logger.log(0 + 1000, "Events", null,
            "Unexpected event class: ", item == null ? null : item.getClass().getCanonicalName(),
            " in events: ", responses.toString());
        continue;
      }

      {
        // The override is applied before the error code is examined, so it is stored even when the
        // same result carries an error.
        String anonymousId = JSONUtil.getString(response, "anonAffinityId");
        if (StringUtil.isValid(anonymousId)) {
          // store an anonymous id override
          JSONObject mergeOperation = new JSONObject();
          JSONUtil.put(mergeOperation, "__visitorAffinityId", anonymousId);
          melvalor.config.mergeLayer(mergeOperation, 2);
        }
      }

      Integer errorCode = JSONUtil.getInteger(response, "errorCode");
      JSONArray validationErrors = JSONUtil.getJSONArray(response, "validationErrors");
      // A missing errorCode or a code of 0 means no error. A non-zero code is only logged, and
      // except for code 4 the campaign responses are still processed.
      if (errorCode != null && errorCode != 0) {
        String message = "";
        // Codes 1, 2, 3 and 5 map to fixed messages, and any other code is logged as its number;
        // for example, code 7 logs as [7].
        switch (errorCode) {
          case 1:
            message = "missing encrypted user id parameter";
            break;
          case 2:
            message = "invalid encrypted user id parameter";
            break;
          case 3:
            message = "busy";
            break;
          case 4:
            // an anonymous id correction skips the rest of this response
            Logger.log(0 + 3000, "Events", null, "Response contained an anonymous id correction");
            continue;
          case 5:
            message = "invalid event";
            break;
          default:
            message = errorCode.toString();
            break;
        }
        if (validationErrors != null) {
          Logger.log(0 + 1000, "Events", null,
              "Response contained the error code [", message, "] with the " +
              "validation errors: ", validationErrors.toString());
        } else {
          Logger.log(0 + 1000, "Events", null,
              "Response contained the error code [", message, "]");
        }
      }

      JSONArray campaigns = JSONUtil.getJSONArray(response, "campaignResponses");

      if (campaigns != null) {
        for (int j = 0; j < campaigns.length(); j++) {
          JSONObject campaignResponse = JSONUtil.arrayGetJSONObject(campaigns, j);
          if (campaignResponse == null) {
            Object item = JSONUtil.arrayGet(campaigns, j);
            Logger.log(0 + 2000, "Campaign", null, "Ignoring, found unexpected class: ",
                item == null ? null : item.getClass().getCanonicalName());
            continue;
          }

          BaseCampaign campaign = null;
          // An empty object yields no campaign, so campaign stays null and the dispatch block
          // below is skipped.
          if (campaignResponse.length() < 1) {
            Logger.log(0 + 1000, "Campaign", null, "JSON null/empty");
          } else {
            Logger.log(0 + 4000, "Campaign", null, "JSON: ", campaignResponse.toString());
            // Data messages take precedence: when mobileDataMessages is non-empty,
            // mobileUiMessages is never examined, even if the data branch builds nothing.
            JSONArray mobileDataMessages = JSONUtil.getJSONArray(campaignResponse, "mobileDataMessages");
            if (mobileDataMessages != null && mobileDataMessages.length() > 0) {
              // Exactly one message is accepted. For example, two data messages log "2 Data
              // Messages instead of 1" and produce no campaign, with no fallback to UI messages.
              if (mobileDataMessages.length() != 1) {
                Logger.log(0 + 1000, "Campaign", null, String.valueOf(mobileDataMessages.length()),
                    " Data Messages instead of 1");
              } else {
                JSONObject dataMessage = JSONUtil.arrayGetJSONObject(mobileDataMessages, 0);
                if (dataMessage == null) {
                  Logger.log(0 + 1000, "Campaign", null, "Data Message invalid, null or not a JSONObject");
                } else {
                  if (!"evg_md".equals(JSONUtil.getString(dataMessage, "type"))) {
                    Logger.log(0 + 1000, "Campaign", null, "Data Message unexpected type: ",
                        JSONUtil.getString(dataMessage, "type"));
                  } else {
                    JSONObject dataMap = JSONUtil.getJSONObject(dataMessage, "dataMap");
                    // A data message with no dataMap gets an empty map, so the campaign
                    // constructor always receives a non-null object.
                    if (dataMap == null) {
                      dataMap = new JSONObject();
                    }
                    // A ConstructionException leaves campaign null, so the payload is dropped with
                    // no log.
                    try {
                      campaign = new InternalTargetCampaign(campaignResponse, dataMessage, dataMap);
                    } catch (SafetyUtil.ConstructionException ex) {
                      // could not construct campaign
                    }
                  }
                }
              }
            } else {
              JSONArray messages = JSONUtil.getJSONArray(campaignResponse, "mobileUiMessages");
              if (messages != null && messages.length() > 0) {
                if (messages.length() != 1) {
                  Logger.log(0 + 1000, "Campaign", null, String.valueOf(messages.length()),
                      " In-App Messages instead of 1");
                } else {
                  JSONObject messageObj = JSONUtil.arrayGetJSONObject(messages, 0);
                  if (messageObj == null) {
                    Logger.log(0 + 1000, "Campaign", null, "In-App Message invalid, null or not a JSONObject");
                  } else {
                    if (!"evg_mn".equals(JSONUtil.getString(messageObj, "type"))) {
                      Logger.log(0 + 1000, "Campaign", null, "In-App Message unexpected type: ",
                          JSONUtil.getString(messageObj, "type"));
                    } else {
                      try {
                        campaign = new InAppMessageCampaign(campaignResponse, messageObj);
                      } catch (SafetyUtil.ConstructionException ex) {
                        // could not construct campaign
                      }
                    }
                  }
                }
              } else {
                Logger.log(0 + 2000, "Campaign", null, "Ignoring, no supported messages found");
              }
            }
          }

          if (campaign != null) {
            // got a valid campaign, dispatch it or hold it
            CampaignDispatcher dispatcher = melvalor.campaignDispatcher;
            SafetyUtil.assertOnMain();

            String routingId = campaign.routingId;
            String target = campaign.target;
            // Both routingId and target must be valid strings; otherwise the campaign is logged
            // and dropped without touching any context.
            boolean valid = StringUtil.isValid(routingId) && StringUtil.isValid(target);
            if (!valid) {
              Logger.log(0 + 1000, "CampaignDispatcher", null,
                  "Dispatch fail, incomplete, contextId ", campaign.routingId, ", target ", campaign.target,
                  ", campaign:[", campaign.campaignName, ":", campaign.campaignId, "]");
            } else {
              // first, get the context as it is required for either deliver or hold
              ContextDispatchState context = dispatcher.contexts.get(routingId);

              // An unknown routing id drops the campaign, because holders are only created inside
              // an existing context.
              if (context == null) {
                Logger.log(0 + 2000, "CampaignDispatcher", null, "Dispatch fail, contextId ", campaign.routingId,
                    " not found (may be late response), campaign: [", campaign.campaignName,
                    ":", campaign.campaignId, "]");
              } else {
                HashMap holders = context.targets;
                CampaignHolder holder = (CampaignHolder) holders.get(target);
                // The holder is created on first use and stored in the context's targets map, so a
                // campaign can be held for a target before any handler is set.
                if (holder == null) {
                  holder = new CampaignHolder();
                  holders.put(target, holder);
                }

                // Delivery needs both a handler and an allowed context; if either is missing, the
                // campaign is held instead.
                if (holder.handler == null || !context.allowed) {
                  // either no handler, or handler but not allowed...prepare to hold

                  if (holder.campaign != null) {
                    // no allowed handler for target, already have a held campaign, replacing it
                    Logger.log(0 + 3000, "CampaignDispatcher", null,
                        "Replacing existing held campaign: [",
                        campaign.campaignName, ":", campaign.campaignId, "]");
                  }

                  String noHandler = holder.handler == null ? " no handler," : "";
                  String notAllowed = !context.allowed ? " not yet allowed," : "";

                  // hold the latest campaign (newer always supersedes)
                  Logger.log(0 + 3000, "CampaignDispatcher", null, "Hold for delivery,",
                      noHandler, notAllowed, " contextId: ", campaign.routingId,
                      ", target: ", campaign.target, ", campaign: [",
                      campaign.campaignName, ":", campaign.campaignId, "]");
                  // Each target keeps one held campaign, so this assignment discards any earlier
                  // one.
                  holder.campaign = campaign;
                } else {
                  // When delivery is possible, any campaign still held is cleared before dispatch,
                  // so the old campaign cannot be delivered later alongside the new one.
                  if (holder.campaign != null) {
                    // there was a discarded, held campaign
                    Logger.log(0 + 2000, "CampaignDispatcher", null,
                        "Unexpectedly found & discarding existing held campaign: [",
                        holder.campaign.campaignName, ":", holder.campaign.campaignId, "]");

                    // ensure we don't deliver it
                    holder.campaign = null;
                  }

                  // deliver campaign to handler
                  dispatcher.dispatch(campaign, holder.handler);
                }

              }
            }
          }
        }
      }

    }
  }
}
