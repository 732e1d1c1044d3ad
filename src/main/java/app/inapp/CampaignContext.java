/*
 * Tracks one context on the main thread: whether it is active, how long the current item has been
 * viewed, and the campaign handlers registered for it in the shared dispatcher. reset() takes
 * config, the lifecycle manager and the dispatcher from DependencyManager. resumeTracking and
 * pauseTracking turn the context on or off from the client's running state and, when
 * contextChecksAppState is set, from the lifecycle's appState. Most public tracking calls return
 * early when the client is disabled, then post a task to the main thread. Time on page runs from
 * startTimeOnPage until stopTimeOnPage sends a ping capped at the configured timeout.
 */
package app.inapp;

import android.content.Intent;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.Context;
import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;
import com.melvalor.android.promote.Category;
import com.melvalor.android.promote.Item;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Order;
import com.melvalor.android.promote.Review;
import com.melvalor.android.promote.Tag;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Implements tracking and campaign handling of a context. */
public class CampaignContext implements Context {

  /**
   * Key for this context in dispatcher.contexts; registerContext registers nothing when it is
   * null.
   */
  public final String contextId;

  /**
   * Volatile because isActive may read it from any thread; it is written only in setActive.
   */
  public volatile boolean active;

  // Non-zero while time on page is being tracked
  public long activeStartMillis;

  // Maximum time on page to report.
  public long timeOnPageMillis;

  // Sparse JSON of the current item, if any.
  public String currentItemJson;

  /**
   * Its appState is compared with "active" and "background"; each use checks it for null first.
   */
  public AppLifecycleManager lifecycle;

  /**
   * Read by checksAppState and startTimeOnPage; refreshed by reset.
   */
  public RemoteConfig settings;
  /**
   * Each get() result is cast to MelvalorClient before use.
   */
  public LazyHolder serviceHolder;
  /**
   * Holds the shared contexts map that registerContext and registerHandler fill in.
   */
  public CampaignDispatcher dispatcher;

  /**
   * One shared instance, so removeCallbacks in stopTimeOnPage and reset can cancel the exact task
   * that startTimeOnPage posted.
   */
  public final SafetyUtil.WeakSafeRunnable timeOnPageTask =
      new SafetyUtil.WeakSafeRunnable(new ResetTask(this));

  /**
   * All other fields are set up by reset; active starts false.
   */
  public CampaignContext(String contextId) {
    this.contextId = contextId;
    reset();
  }

  /**
   * A missing or null "contextChecksAppState" setting counts as false.
   */
  public final boolean checksAppState() {
    Boolean checksAppState = settings.getBoolean("contextChecksAppState");
    return checksAppState != null && checksAppState;
  }

  /**
   * Only starts when the context is active, an item is set, the app state is "active" and the
   * timeout is positive; otherwise it clears the clock and cancels the pending task.
   */
  public final void startTimeOnPage() {
    Double timeBetweenPings = settings.getDouble("timeOnPageTimeout");
    if (timeBetweenPings != null) {
      // The setting is in seconds: a value of 30 becomes 30000 ms.
      timeBetweenPings = timeBetweenPings * 1000; // convert to ms
    }
    if (!active || currentItemJson == null ||
        lifecycle == null || !"active".equals(lifecycle.appState) ||
        timeBetweenPings == null || timeBetweenPings <= 0) {
      activeStartMillis = 0;
      SafetyUtil.sMainHandler.removeCallbacks(timeOnPageTask);
      return;
    }

    // Also serves as the cap in stopTimeOnPage, so a ping never reports more than one timeout
    // period.
    timeOnPageMillis = timeBetweenPings.longValue();
    // set timestamps AFTER checking validity of context and item
    activeStartMillis = System.currentTimeMillis();
    // If a task is already posted, a second call posts it again, and removeCallbacks later cancels
    // every posting of it.
    SafetyUtil
        .runAfterDelay(timeOnPageMillis, SafetyUtil.sMainHandler, timeOnPageTask);
  }

  /**
   * Must run on the main thread, and it is safe to call repeatedly: it only pings while the clock
   * runs (activeStartMillis non-zero) and an item is set.
   */
  public final void stopTimeOnPage() {
    SafetyUtil.assertOnMain();

    // Example: start 1000 ms, now 50000 ms, timeout 30000 ms; min(49000, 30000) sends 30000.
    if (activeStartMillis != 0 && currentItemJson != null) {
      // ensure we don't report more time than allowed
      long timeOnPage =
          Math.min(System.currentTimeMillis() - activeStartMillis, timeOnPageMillis);
      MelvalorClient client = (MelvalorClient) serviceHolder.get();
      client.sendPing(timeOnPage, currentItemJson);
    }

    // Reset in case method is called more than once.
    activeStartMillis = 0;
    SafetyUtil.sMainHandler.removeCallbacks(timeOnPageTask);
  }

  /**
   * Returns at once when the state would not change, so logging and dispatcher updates happen only
   * on a real transition.
   */
  public final void setActive(boolean accept) {
    // Ignore conditional no-ops
    if (accept == active) return;

    if (accept) {
      active = true;
      Logger.log(3000, "Context", null, "[", contextId, "] ACTIVE");
      // Registering first creates this id's entry in dispatcher.contexts before dispatch is
      // allowed for it.
      registerContext();
      dispatcher.setDispatchAllowed(contextId, true);
    } else {
      active = false;
      Logger.log(3000, "Context", null, "[", contextId, "] Not active");
      // Dispatch is blocked before the clock stops, so no campaign is dispatched for an inactive
      // context.
      dispatcher.setDispatchAllowed(contextId, false);
      // Also pause when not active
      stopTimeOnPage();
    }
  }

  /**
   * Idempotent: an existing entry is left as is, with its allowed flag and targets intact.
   */
  public void registerContext() {
    SafetyUtil.assertOnMain();

    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    HashMap contexts = dispatcher.contexts;
    SafetyUtil.assertOnMain();
    String contextId = this.contextId;
    if (contextId == null) {
      Logger.log(1000, "CampaignDispatcher", null, "Register contextId fail, null");
      return;
    }
    if (contexts.get(contextId) == null) {
      Logger.log(4000, "CampaignDispatcher", null, "Register contextId ", contextId);
      // A new entry starts with dispatch not allowed and no targets; setDispatchAllowed turns
      // dispatch on later.
      ContextDispatchState entry = new ContextDispatchState();
      entry.allowed = false;
      entry.targets = new HashMap<>();
      contexts.put(contextId, entry);
    }
  }

  /**
   * Must run on the main thread. It registers the context, rejects reserved or invalid targets,
   * then stores the handler in the target's CampaignHolder and may dispatch a campaign held there.
   */
  public final void registerHandler(
      CampaignHandler handler, String target, boolean ignoreIfReserved) {
    SafetyUtil.assertOnMain();

    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;
    registerContext();

    // The prefix check ignores case under the POSIX locale, so a target such as "EVG_banner" is
    // rejected as well.
    if (ignoreIfReserved &&
        target.toLowerCase(Constants.LOCALE_POSIX).startsWith("evg")) {
      Logger.log(1000, "Context", null,
          "[", contextId, "] Ignoring setCampaignHandler for target [", target,
          "], prefix '", "evg", "' is reserved");
      return;
    }

    SafetyUtil.assertOnMain();
    String contextId = this.contextId;
    if (!StringUtil.isValid(contextId) || !StringUtil.isValid(target)) {
      Logger.log(1000, "CampaignDispatcher", null, "Set handler fail, incomplete: target ", target,
          " contextId ", contextId);
      return;
    }
    ContextDispatchState entry = dispatcher.contexts.get(contextId);
    if (entry == null) {
      Logger.log(1000, "CampaignDispatcher", null, "Set handler fail, target ", target,
          ", contextId ", contextId, " not found");
      return;
    }
    HashMap targets = entry.targets;
    // Each target has one holder, which keeps its handler and at most one campaign waiting for a
    // handler.
    CampaignHolder targetEntry = (CampaignHolder) targets.get(target);
    if (targetEntry == null) {
      targetEntry = new CampaignHolder();
      targets.put(target, targetEntry);
    }
    boolean hadHandler = targetEntry.handler != null;
    targetEntry.handler = handler;
    // A null handler clears the target; a held campaign stays held for the next handler.
    if (handler == null) {
      if (hadHandler) {
        Logger.log(3000, "CampaignDispatcher", null, "Cleared handler for target ", target,
            ", contextId ", contextId);
      }
      return;
    }
    Logger.log(3000, "CampaignDispatcher", null, hadHandler ? "Replaced" : "Set",
        " handler for target ", target, ", contextId ", contextId);

    // Dispatch a campaign that was held until a handler was set.
    BaseCampaign heldCampaign = targetEntry.campaign;
    // A held campaign waits while dispatch is not allowed. Otherwise it is cleared from the holder
    // before dispatch, so it is dispatched only once.
    if (heldCampaign != null) {
      if (!entry.allowed) {
        Logger.log(3000, "CampaignDispatcher", null,
            "Ignoring campaign held for handler, dispatching not yet allowed for contextId ",
            contextId, ", campaign: [", heldCampaign.campaignName, ":", heldCampaign.campaignId, "]");
        return;
      }
      Logger.log(3000, "CampaignDispatcher", null, "Dispatch campaign held for handler");
      targetEntry.campaign = null;
      dispatcher.dispatch(heldCampaign, handler);
    }
  }

  /**
   * Activates first if shouldBeActive(true) allows it, then allows dispatch (only in the
   * foreground when app state is checked) and starts the clock if it is idle.
   */
  public final void resumeTracking() {
    SafetyUtil.assertOnMain();

    if (!active && shouldBeActive(true)) {
      setActive(true);
    }

    if (!active) return;

    // With app-state checking on, dispatch stays blocked while the app is not "active".
    if (checksAppState()) {
      // Only resume tracking if foreground.
      if (lifecycle != null && "active".equals(lifecycle.appState)) {
        registerContext();
        dispatcher.setDispatchAllowed(contextId, true);
      }
    } else {
      registerContext();
      dispatcher.setDispatchAllowed(contextId, true);
    }

    // On resume, start the clock if not already running.
    if (activeStartMillis == 0) {
      startTimeOnPage();
    }
  }

  /**
   * With isResume true, true means activate: the client is running and either app state is not
   * checked or appState is "active". With isResume false, true means deactivate: the client is not
   * running, or app state is checked and the lifecycle is null or "background".
   */
  public boolean shouldBeActive(boolean isResume) {
    if (isResume) {
      if (((MelvalorClient) serviceHolder.get()).isRunning()) {
        if (!checksAppState()) return true;
        if (lifecycle != null && "active".equals(lifecycle.appState)) {
          return true;
        }
      }
    } else {
      if (!((MelvalorClient) serviceHolder.get()).isRunning()) return true;
      if (checksAppState()) {
        if (lifecycle == null || "background".equals(lifecycle.appState)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Clears time tracking and deactivates, then reloads its dependencies.
   */
  public void reset() {
    activeStartMillis = 0;

    SafetyUtil.sMainHandler.removeCallbacks(timeOnPageTask);

    // Runs before dispatcher is assigned; from the constructor active is still false, so setActive
    // returns without touching the dispatcher.
    setActive(false);

    settings = DependencyManager.getConfig();
    // A fresh holder each reset, so later get() calls are resolved anew.
    serviceHolder = new LazyHolder(1);
    lifecycle = DependencyManager.getAppLifecycleManager();
    dispatcher = DependencyManager.getCampaignDispatcher();
  }

  /**
   * Must run on the main thread. Any running time on the old item is reported before the item is
   * replaced.
   */
  public final void setItemJson(JSONObject itemJson) {
    SafetyUtil.assertOnMain();
    
    // If set, stop the time tracking and any pending time pings on the old item.
    if (currentItemJson != null) {
      stopTimeOnPage();
    }
    
    currentItemJson = null;

    if (itemJson != null) {
      // Stores only the sparse form as a string; if sparsifying gives null, no item is kept and no
      // clock starts.
      JSONObject sparse = PromoteUtil.sparsifyItem(itemJson);
      if (sparse != null) {
        currentItemJson = sparse.toString();
      }
    }
    
    // If we set an item, start time tracking.
    if (currentItemJson != null) {
      startTimeOnPage();
    }
  }

  /**
   * Deactivates if shouldBeActive(false) says so, and drops the item when the client is disabled;
   * if still active, it blocks dispatch and stops the clock unless the app is "active".
   */
  public void pauseTracking() {
    SafetyUtil.assertOnMain();

    if (active && shouldBeActive(false)) {
      setActive(false);
    }

    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    // Clearing the item stops and reports any running time on it.
    if (client.disabled) {
      setItemJson(null);
    }
    
    if (!active) return;

    if (checksAppState()) {
      if (lifecycle == null || !"active".equals(lifecycle.appState)) {
        dispatcher.setDispatchAllowed(contextId, false);
      }
    }

    // On pause, stop the clock if not in the foreground.
    if (lifecycle == null || !"active".equals(lifecycle.appState)) {
      stopTimeOnPage();
    }
  }

  /** Create stats event for viewing known entity. */
  @Override
  public final void viewCategory(final Category category, final String extraJson) {
    // Checked on the calling thread, so nothing is posted while the client is disabled.
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil.runOnMain(
        new ItemTrackRunnable(CampaignContext.this, category, "category",
            "View Category", extraJson));
  }

  /**
   * Same event with no extra JSON.
   */
  @Override
  public final void viewCategory(final Category category) {
    viewCategory(category, null);
  }

  /** Create stats event for viewing known entity. */
  @Override
  public final void viewItem(final Item item, final String extraJson) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil.runOnMain(
        new ItemTrackRunnable(CampaignContext.this, item, "item",
            "View Item", extraJson));
  }

  /**
   * Same event with no extra JSON.
   */
  @Override
  public final void viewItem(final Item item) {
    viewItem(item, null);
  }

  /** Create stats event for viewing known entity. */
  @Override
  public final void viewItemDetail(final Item item, final String extraJson) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil.runOnMain(
        new ItemTrackRunnable(CampaignContext.this, item, "item",
            "View Item Detail", extraJson));
  }

  /**
   * Same event with no extra JSON.
   */
  @Override
  public final void viewItemDetail(final Item item) {
    viewItemDetail(item, null);
  }

  /** Create stats event for viewing known entity. */
  @Override
  public final void viewTag(final Tag tag, final String extraJson) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil.runOnMain(
        new ItemTrackRunnable(CampaignContext.this, tag, "tag",
            "View Tag", extraJson));
  }

  /**
   * Same event with no extra JSON.
   */
  @Override
  public final void viewTag(final Tag tag) {
    viewTag(tag, null);
  }


  /** Create stats event for commenting on entity. */
  @Override
  public final void comment(final Item item) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil
        .runOnMain(new ItemTrackingTask(CampaignContext.this, item, "Comment"));
  }

  /** Create stats event for favoriting on entity. */
  @Override
  public final void favorite(Item item) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;
    
    SafetyUtil
        .runOnMain(new ItemTrackingTask(CampaignContext.this, item, "Favorite"));
  }

  /** Create stats event for sharing entity. */
  @Override
  public final void share(final Item item) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil
        .runOnMain(new ItemTrackingTask(CampaignContext.this, item, "Share"));
  }

  /** Create stats event for reviewing entity. */
  @Override
  public final void review(final Item product) {
    // Same event with a null review.
    review(product, null);
  }

  /** Create stats event for reviewing entity. */
  @Override
  public final void review(final Item product, final Review review) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil.runOnMain(new ReviewTask(CampaignContext.this, product, review));
  }

  /** Create stats event for adding product to cart. */
  @Override
  public final void addToCart(final LineItem lineItem) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil.runOnMain(new AddToCartRunnable(CampaignContext.this, lineItem));
  }

  /** Create stats event for viewing cart. */
  @Override
  public final void viewCart(final Order order) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil.runOnMain(new ViewCartTask(CampaignContext.this, order));
  }

  /** Create stats event for removing from cart. */
  @Override
  public final void removeFromCart(LineItem lineItem) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil.runOnMain(new RemoveFromCartTask(CampaignContext.this, lineItem));
  }

  /** Create stats event for purchase. */
  @Override
  public final void purchase(final Order order) {
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    if (client.isDisabled()) return;

    SafetyUtil.runOnMain(new PurchaseTask(CampaignContext.this, order));
  }

  /**
   * Unlike the item events, posts without checking whether the client is disabled.
   */
  @Override
  public final void trackAction(final String actionName) {
    SafetyUtil.runOnMain(new SessionTrackTask(CampaignContext.this, actionName));
  }

  /**
   * Posts the handler and target to the main thread as a CampaignDismissTask.
   */
  @Override
  public final void setCampaignHandler(CampaignHandler handler, String experienceTarget) {
    SafetyUtil
        .runOnMain(new CampaignDismissTask(CampaignContext.this, handler, experienceTarget));
  }

  @Override
  public final boolean isActive() {
    return active;
  }

  /**
   * Only maps containing an "evg-eid" key are posted; null maps return at once.
   */
  @Override
  public final void trackClickthrough(Map keyValues) {
    if (keyValues == null || !keyValues.containsKey("evg-eid")) {
      return;
    }
    SafetyUtil.runOnMain(new TrackingParamsTask(CampaignContext.this, keyValues));
  }

  /**
   * Only intents carrying an "evg-eid" extra are posted; null intents return at once.
   */
  @Override
  public final void trackClickthrough(Intent intent) {
    if (intent == null || !intent.hasExtra("evg-eid")) {
      return;
    }
    SafetyUtil.runOnMain(new EventIntentTask(CampaignContext.this, intent));
  }

  @Override
  public final void trackClickthrough(Campaign campaign) {
    SafetyUtil.runOnMain(new ClickthroughTask(CampaignContext.this, campaign));
  }

  @Override
  public final void trackDismissal(Campaign campaign) {
    SafetyUtil.runOnMain(new DismissalTask(CampaignContext.this, campaign));
  }

  @Override
  public final void trackImpression(Campaign campaign) {
    SafetyUtil.runOnMain(new ImpressionTask(CampaignContext.this, campaign));
  }

  /**
   * Example: eid "e1" and pikeItems "[1]" give [{"id":"e1","type":"e","piks":[1],"stat":"c"}]; an
   * empty or unparsable pikeItems string leaves out "piks", and an invalid eid sends nothing.
   */
  public static void trackExperienceClick(
      CampaignContext context, String eid, String pikeItems, boolean experienceTest) {
    SafetyUtil.assertOnMain();
    // assume bad if a null or empty experience id
    if (!StringUtil.isValid(eid)) return;
    // Construct experience object for experience-only click event
    JSONObject experience = new JSONObject();
    JSONUtil.put(experience, "id", eid);
    JSONUtil.put(experience, "type", "e");
    // If there were PIKEs, then add the piks field to the experience
    if (StringUtil.isValid(pikeItems)) {
      JSONArray piks = JSONUtil.jsonArrayFromString(pikeItems);
      if (piks != null && piks.length() > 0) {
        JSONUtil.put(experience, "piks", piks);
      }
    }
    // Make it a click
    JSONUtil.put(experience, "stat", "c");

    // Generate outer statsArray object
    JSONArray statsArray = new JSONArray();
    statsArray.put(experience);

    Logger.log(3000, "Notification", null, "Found ", experienceTest ? "test" : "",
        " experience [", eid, "], tracking click");
    context.sendStats(statsArray, experienceTest);
  }

  /**
   * Example: action "View Item" with extra "Add" puts ".itemAction":"View Item" into the item and
   * sends it as "Add"; a null, invalid or equal extra sends it as the action itself.
   */
  public static void sendItemAction(
      CampaignContext context, JSONObject item, String action, String extra) {

    String contextId = context.contextId;
    context.registerContext();

    // Don't ItemAction when extra is null (no action) or when the action is the same
    if (StringUtil.isValid(extra) && !extra.equals(action)) {
      JSONUtil.put(item, ".itemAction", action);
      ((MelvalorClient) context.serviceHolder.get()).sendAction(item, extra, contextId);
    } else {
      ((MelvalorClient) context.serviceHolder.get()).sendAction(item, action, contextId);
    }
  }

  /**
   * Must run on the main thread. It wraps the stats array as a string under ".cStat", with ".se"
   * set to "m" and ".test" to "true" for tests, and queues it unless the client is disabled.
   */
  public final void sendStats(JSONArray stats, boolean isTest) {

    // The stats string is logged before the disabled check, so it appears in the log even when
    // nothing is queued.
    String statStr = stats.toString();
    String testOrEmpty = isTest ? "test" : "";
    Logger.log(3000, "Context", null, "[", contextId, "] Tracking ", testOrEmpty,
        " stats: ", statStr);

    registerContext();
    MelvalorClient client = (MelvalorClient) serviceHolder.get();
    SafetyUtil.assertOnMain();
    if (!client.isDisabled() && StringUtil.isValid(statStr)) {
      JSONObject event = client.buildBaseEvent();
      // A null base event drops the stats without queueing anything.
      if (event != null) {
        JSONUtil.put(event, ".cStat", statStr);
        JSONUtil.put(event, ".se", "m");
        if (isTest) {
          JSONUtil.put(event, ".test", "true");
        }
        client.eventQueue.addEvent(event);
      }
    }
  }
}
