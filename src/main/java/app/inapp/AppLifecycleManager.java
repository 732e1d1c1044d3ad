package app.inapp;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.melvalor.android.MelvalorActivity;
import com.melvalor.android.R;
import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/** Tracks state of this app from the Activity lifecycle callbacks. */
public final class AppLifecycleManager
  implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

  /**
   * Read off the main thread (CampaignContext checks it), hence volatile. Holds "active",
   * "inactive" or "background"; the first updateAppState yields "inactive" until background is
   * confirmed.
   */
  public volatile String appState = "background"; // Unknown, but not active

  /**
   * Created minus destroyed Activities. Counted for every Activity, including ones given no
   * screen.
   */
  public int activityCount;

  // Used to calculate when the app is going to the background or into the foreground. A delay is
  // used before declaring background.
  public int startedCount;
  /**
   * Any value above zero makes the app "active".
   */
  public int resumedCount;

  // These are used to prevent false bg/fg states when the user is moving between activities or
  // changing the configuration (brightness, orientation, etc.)
  public boolean confirmedBackground;
  /**
   * Set by a UI-hidden trim and cleared by any start. A stop to zero while set confirms background
   * at once.
   */
  public boolean trimmed;
  /**
   * Set when a stopping Activity is being recreated and cleared on the next start. While set,
   * neither trim nor stop confirms background immediately.
   */
  public boolean changingConfig;

  public Application application;
  public RemoteConfig settings;
  public LazyHolder serviceHolder;

  // Non-null when the main Looper has a task pending to check for background.
  public SafetyUtil.WeakSafeRunnable pendingBackgroundCheck;

  /**
   * Holds a StateRef. Cleared on every refreshApplication, so state changes go unreported until it
   * is set again.
   */
  public volatile WeakReference stateListenerRef;
  
  // Values from settings.
  // Delay in ms with no started Activity before confirming background.
  public long backgroundDelay;
  /**
   * Defaults to true when the setting is absent.
   */
  public boolean useTrim;

  // See #runAfterStopDelay
  public final TimerRunnable backgroundTask = new TimerRunnable(this);

  public AppLifecycleManager() {
    refreshApplication();
  }

  public final void logActivityCounts() {
    Logger.log(4000, "AppLifecycleManager", null, "Activities: ", Integer.toString(activityCount), "/",
      Integer.toString(startedCount), "/", Integer.toString(resumedCount));
  }

  /**
   * Must run on the main thread. Rules: any resumed Activity means "active"; any started Activity,
   * or background not yet confirmed, means "inactive"; otherwise "background". The listener is
   * notified only when the value actually changes.
   */
  public final void updateAppState() {
    SafetyUtil.assertOnMain();

    String newState;
    if (resumedCount > 0) {
      newState = "active";
    } else if (startedCount > 0 || !confirmedBackground) {
      newState = "inactive";
    } else {
      newState = "background";
    }

    if (!newState.equals(appState)) {
      String oldValue = appState;
      appState = newState;      // Update field before reporting
      Logger.log(4000, "AppLifecycleManager", null, "App state ", newState);

      if (stateListenerRef != null) {
        StateRef stateRef = (StateRef) stateListenerRef.get();
        if (stateRef != null) {
          MelvalorClient.handleAppState(stateRef.state, newState, oldValue);
        }
      }
    }
  }

  /**
   * If needed, get a new reference to the current Application and register with it. Also update
   * references to settings and services.
   */
  public final void refreshApplication() {

    // When refreshing, we sever the connection to the old state listener, even if the application
    // has not changed.
    stateListenerRef = null;

    Application oldApp = application;
    application = DependencyManager.getApplication();
    settings = DependencyManager.getConfig();
    serviceHolder = new LazyHolder(0);
    
    loadSettings();

    // Registers only when the instance differs, so repeated refreshes do not register twice.
    if (oldApp != application) {
      if (oldApp != null) {
        SafetyUtil.assertFail(Integer.MAX_VALUE, "Application changed", null, false);
        // Shouldn't normally have an old application, but avoid leaking it if we do.
        oldApp.unregisterActivityLifecycleCallbacks(this);
        oldApp.unregisterComponentCallbacks(this);
      }
      if (application != null) {
        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);
      }
    }
  }

  public final void loadSettings() {
    // May load settings before they are up to date
    if (settings == null) return;

    // Config value is seconds, convert to ms; the default is already in ms
    Object threshold = settings.getValue(Number.class, "appStateThreshold", false);
    // For example, a setting of 0.5 gives 500 ms. With no setting the delay is 300 ms. Zero or
    // negative makes the background check run synchronously on the last stop.
    backgroundDelay = threshold == null ? 300L : (long) (((Number) threshold).doubleValue() * 1000.0);

    Object trim = settings.getValue(Boolean.class, "appStateUseTrim", false);
    useTrim = trim == null ? true : ((Boolean) trim).booleanValue();
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    // Decremented before updateAppState so the state can drop from "active".
    resumedCount--;
    logActivityCounts();

    // Report this activity as paused
    ActivityScreen screen = ActivityScreen.getScreenForActivity(activity, false);
    if (screen != null) screen.setState(1, 0);

    updateAppState();
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    resumedCount++;
    logActivityCounts();

    // Report this activity as active
    ActivityScreen screen = ActivityScreen.getScreenForActivity(activity, false);
    if (screen != null) {
      screen.setState(2, 0);

      // A pending full-screen message is shown only on a resumed Activity that has a screen.
      InAppMessageConfig view = DependencyManager.getUiManager().activeConfig;
      if (view != null) {
        view.showView();
      }
    }

    updateAppState();

    // Track any clicked marketing campaign on the Context if provided.
    Intent intent = activity.getIntent();
    DependencyManager.getGlobalContext().trackClickthrough(intent);
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    // NO-OP
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    // Any start cancels a pending background check and clears every background hint before
    // counting. The state then recomputes as at least "inactive".
    trimmed = false;

    // Go pending/inactive.
    SafetyUtil.sMainHandler.removeCallbacks(pendingBackgroundCheck);
    pendingBackgroundCheck = null;
    confirmedBackground = false;
    changingConfig = false;
    startedCount++;

    logActivityCounts();

    // Report this activity as pending
    ActivityScreen screen = ActivityScreen.getScreenForActivity(activity, false);
    if (screen != null) screen.setState(1, 0);

    updateAppState();
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    // Checked before the count drops, so the trim and stop paths see changingConfig for this stop.
    if (activity.isChangingConfigurations()) {
      changingConfig = true;
      Logger.log(4000, "AppLifecycleManager", null, "Activity changing config");
    }
    startedCount--;
    logActivityCounts();

    // Report this activity as stopped
    ActivityScreen screen = ActivityScreen.getScreenForActivity(activity, true);
    if (screen != null) screen.setState(0, 0);

    // Only the stop that leaves no started Activity starts background detection.
    if (startedCount == 0) {
      if (trimmed && !changingConfig) {
        // We got a trim message, then stopped, so we've definitely backgrounded - report it ASAP
        confirmBackground("stop-after-trim");
      } else {
        // Look to move into background; we allow threshold time with 0 started before going bg.
        runAfterStopDelay();
      }
    }

    // AppState goes from active to inactive (or pending).
    updateAppState();
  }

  /**
   * Cancels any earlier check so at most one is queued. The new runnable is kept so that a later
   * start or confirmBackground can cancel it.
   */
  private void runAfterStopDelay() {

    Handler handler = SafetyUtil.sMainHandler;
    handler.removeCallbacks(pendingBackgroundCheck);

    if (backgroundDelay <= 0) {
      backgroundTask.run();
    } else {
      pendingBackgroundCheck =
          new SafetyUtil.WeakSafeRunnable(backgroundTask);
      SafetyUtil.runAfterDelay(backgroundDelay, handler, pendingBackgroundCheck);
    }
  }

  /**
   * Idempotent once background is confirmed. It always drops any pending check first, and it
   * refuses to confirm while an Activity is started; in that case the state stays "inactive".
   */
  public final void confirmBackground(String message) {

    SafetyUtil.sMainHandler.removeCallbacks(pendingBackgroundCheck);
    pendingBackgroundCheck = null;

    // If bg was confirmed already, no change necessary.
    if (confirmedBackground) return;

    // If we are not at 0, then say App conditions have changed and don't set conf=true.
    if (startedCount != 0) {
      Logger.log(2000, "AppLifecycleManager", null, "Could not confirm bg, count != 0, source: ", message);
      return;
    }

    confirmedBackground = true;
    Logger.log(4000, "AppLifecycleManager", null, "Confirm bg, source: ", message);
    updateAppState();
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // Counted before the disabled and ignorable checks, matching the unconditional decrement in
    // onActivityDestroyed.
    activityCount++;
    logActivityCounts();

    // Create a screen for the created Activity, if allowed
    LinkedList<ActivityScreen> screens = ActivityScreen.allScreens;
    SafetyUtil.assertOnMain();
    MelvalorClient client = (MelvalorClient) DependencyManager.getMelvalor();
    if (client.isDisabled()) return;

    if (activity == null) {
      Logger.log(4000, "Screen", null, "onCreateActivity, null");
      return;
    }

    // A recreated Activity can still have a screen. The old one is removed and marked stopped
    // before a new one may be added.
    ActivityScreen screen = ActivityScreen.getScreenForActivity(activity, false);
    if (screen != null) {
      Logger.log(2000, "Screen", null, "onCreateActivity, removing existing screen [", screen.contextId,
          "]");
      screens.remove(screen);
      screen.setState(0, 0);
    }

    // Skip Melvalor's own Activity, and unless the intent is for testing, Activities without a
    // window, with a system window or of an ignorable class.
    SafetyUtil.assertOnMain();
    if (activity.getClass() == MelvalorActivity.class) {
      Logger.log(4000, "Screen", null, "isIgnorableActivity: Melvalor Activity");
      Logger.log(4000, "Screen", null, "onCreateActivity, ignorable Activity: ",
          activity.toString());
      return;
    }

    Intent intent = activity.getIntent();
    // The "MelvalorTesting" action skips the window and class checks.
    if (intent == null || !"MelvalorTesting".equals(intent.getAction())) {
      if (activity.getWindow() == null) {
        Logger.log(4000, "Screen", null, "isIgnorableActivity: has no window: ", activity.toString());
        Logger.log(4000, "Screen", null, "onCreateActivity, ignorable Activity: ",
            activity.toString());
        return;
      }
      // Window types from 2000 on are system windows
      if (activity.getWindow().getAttributes().type > 1999) {
        Logger.log(4000, "Screen", null, "isIgnorableActivity: has system window: ",
            activity.toString());
        Logger.log(4000, "Screen", null, "onCreateActivity, ignorable Activity: ",
            activity.toString());
        return;
      }
      if (ActivityScreen.ignorableClassNames.contains(activity.getClass().getName())) {
        Logger.log(4000, "Screen", null, "isIgnorableActivity: ignorable class: ",
            activity.getClass().getName());
        Logger.log(4000, "Screen", null, "onCreateActivity, ignorable Activity: ",
            activity.toString());
        return;
      }
    }

    screen = new ActivityScreen(activity);
    screens.add(screen);
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    // Always decremented, whether or not a screen was created.
    activityCount--;
    logActivityCounts();

    // Remove a cached screen if we set one for this Activity.
    ActivityScreen screen = ActivityScreen.getScreenForActivity(activity, false);
    if (screen != null) {
      Logger.log(4000, "Screen", null, "onDestroyActivity, removing screen [", screen.contextId, "]");
      ActivityScreen.allScreens.remove(screen);
      screen.setState(0, 0);
    }

    serviceHolder.get();
    SafetyUtil.assertOnMain();
    
    // Dismiss an in-app message still attached to this Activity.
    View decorView = InAppMessageConfig.getDecorView(activity);
    if (decorView != null) {
      int tagKey = R.id.melvalor_in_app_message;
      Object tag = decorView.getTag(tagKey);
      if (tag != null) {
        if (tag instanceof InAppMessageView) {
          InAppMessageView view = (InAppMessageView) tag;
          // The tag is cleared on a mismatch, and the message is still dismissed.
          if (view.activityRef.get() != activity) {
            Logger.log(2000, "InAppMessage", null,
                "Unexpectedly found Activity mismatch on tag");
            decorView.setTag(tagKey, null);
          }
          InAppMessageView.dismiss(view, false);
        } else {
          Logger.log(2000, "InAppMessage", null, "Unexpectedly found as tag on Activity: " + tag);
        }
      }
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    // NO-OP
  }

  @Override
  public final void onLowMemory() {
    // NO-OP
  }

  @Override
  public final void onTrimMemory(int level) {
    // With trim disabled, background is confirmed only by the stop delay.
    if (!useTrim) return;

    // UI_HIDDEN and the higher background levels count. The lower running-pressure levels do not.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
      trimmed = true;
      Logger.log(4000, "AppLifecycleManager", null, "Trim UI");

      // If we are already stopped, attempt to confirm that we are in the background.
      if (startedCount == 0 && !changingConfig) {
        confirmBackground("trim-after-stop");
      }
    }
  }
}
