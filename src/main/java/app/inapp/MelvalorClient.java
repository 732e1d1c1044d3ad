/*
 * Acts as the central client of the Melvalor SDK. It takes its collaborators (config, lifecycle
 * manager, connectivity monitor, event queue, sender, action tracker, campaign dispatcher, push
 * token manager and UI manager) from DependencyManager and drives them from app-state changes and
 * config responses. initialize2 must succeed on the main thread first; the constructor then either
 * builds its listeners and hands them to the components as weak references, or leaves them null
 * and marks itself disabled. App-state changes arrive in handleAppState, which calls resumeSession
 * and pauseSession to start or stop connectivity monitoring, tracking, push token upkeep and event
 * sending. fetchConfigIfStale sends config requests, onConfigResponse rebuilds config layer 3 from
 * the result, and applyConfig pushes the values into every component.
 */
package app.inapp;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.melvalor.android.ClientConfiguration;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;
import com.melvalor.android.Screen;
import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.Sender;
import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.HostAppUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Melvalor implementation that wires the SDK's internal components together and drives them
 * from the app state and the remote config.
 */
public final class MelvalorClient extends Melvalor {
    
    /**
     * Set only by a successful initialize2. The constructor and most methods check it before
     * touching components, because those fields stay null when it is false.
     */
    public static volatile boolean initialized = false;
    /**
     * The first initialize2 call sets this even if that call then fails its thread or Application
     * check. Any later call therefore fails the once-only assertion, so a failed start cannot be
     * retried.
     */
    public static final AtomicBoolean initCalled = new AtomicBoolean(false);

    /**
     * Becomes true the first time checkAppLaunch runs while the app is not in the background, so
     * launch work happens at most once per instance.
     */
    public boolean launched = false;
    /**
     * Forced to true when the SDK was not initialized; otherwise it follows the config disable
     * flag through loadDependencies and applyConfig. It is volatile so that readers on other
     * threads, through isDisabled, see the latest write.
     */
    public volatile boolean disabled;
    /**
     * Only read in this class. Together with disabled it decides whether resumeSession does its
     * full start-up, and whether pauseSession saves the event queue.
     */
    public volatile boolean started;

    public RemoteConfig config;
    public AppLifecycleManager lifecycle;
    public ConnectivityMonitor connectivityMonitor;
    public EventQueue eventQueue;
    public final EventResponseHandler eventsListener;
    public final EmptyErrorListener eventsErrorListener;
    public final StateRef eventListener;
    public final MelvalorHolder connectivityCallback;
    public CampaignContext actionTracker;
    public CampaignDispatcher campaignDispatcher;
    public PushTokenManager pushTokenManager;
    public ActiveMessageHolder screenTracker;
    public final StateHolder configSuccessListener;
    public com.melvalor.android.internal.Sender sender;
    /**
     * Holds the id of the last config request that was built. While it is non-null,
     * fetchConfigIfStale sends no new request.
     */
    public UUID configRequestId;
    public final ResultCallback configErrorListener;
    public String accountId;
    public String userId;
    /**
     * Holds "true" for all test campaigns, a five-character experience id, or null. When valid,
     * sendAction adds it to each action event as .testMessages.
     */
    public String testMessages;
    /**
     * Clears the test campaigns once the configured timeout ends. Each accepted applyTestId call
     * cancels it and then either replaces it or leaves it null.
     */
    public SafetyUtil.Timer testExpiryTimer;
    /**
     * Holds attributes that travel on the next action event. sendAction copies them in and then
     * swaps this field for a new empty object.
     */
    public JSONObject pendingAttributes = new JSONObject();

    /**
     * The listeners are built only after initialize2 has succeeded. Otherwise they stay null, an
     * assertion fires if initialize2 was never called at all, and loadDependencies marks the
     * instance disabled.
     */
    public MelvalorClient() {
        if (initialized) {
            eventListener = new StateRef(this);
            configSuccessListener = new StateHolder(this);
            configErrorListener = new ResultCallback(this);
            eventsListener = new EventResponseHandler(this);
            eventsErrorListener = new EmptyErrorListener();
            connectivityCallback = new MelvalorHolder(this);
        }
        else {
            if (!initCalled.get()) {
                SafetyUtil.assertFail(Integer.MAX_VALUE,
                        "Melvalor initialize() must called in Application onCreate() before getInstance()", null, false);
            }
            eventListener = null;
            configSuccessListener = null;
            configErrorListener = null;
            eventsListener = null;
            eventsErrorListener = null;
            connectivityCallback = null;
        }
        // Runs in both branches, so config is always loaded, even for an instance that will stay
        // disabled.
        loadDependencies();
    }

    /**
     * Handles a change of the app state, tracking foreground and background actions when enabled.
     */
    public static void handleAppState(MelvalorClient melvalor, String newState, String prevState) {
        SafetyUtil.assertOnMain();
        // Leaving the background counts as coming to the foreground. If this is not the first
        // launch, checkAppLaunch returns false and the server layer is reset and refreshed here;
        // on the first launch checkAppLaunch does that work itself.
        if (initialized) {
            if ("background".equals(prevState)) {
                if (!melvalor.checkAppLaunch()) {
                    melvalor.config.resetServerLayer();
                    melvalor.fetchConfigIfStale();
                }
                if (!melvalor.disabled) {
                    Logger.log(4000, Melvalor.TAG, null, "Application entered foreground");
                    // Foreground tracking needs trackForeground to be exactly true; a missing flag
                    // counts as false, just like the background and launch flags.
                    Boolean tAppFore = melvalor.config.getBoolean("trackForeground");
                    if (tAppFore != null && tAppFore) {
                        melvalor.actionTracker.trackAction("App Foreground");
                    }
                }
            }
            // "active" resumes the session. "background" tracks and then pauses. "inactive" pauses
            // only while running. Any other state does nothing.
            switch (newState) {
                case "active":
                    melvalor.resumeSession();
                    return;
                case "background":
                    if (!melvalor.disabled) {
                        Boolean track = melvalor.config.getBoolean("trackBackground");
                        if (track != null && track) {
                            melvalor.actionTracker.trackAction("App Background");
                        }
                    }
                    // The background action is queued first, because pauseSession in the
                    // background then stops sending and, once started, saves the queue to storage.
                    melvalor.pauseSession();
                    return;
                case "inactive":
                    if (melvalor.isRunning()) {
                        melvalor.pauseSession();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * All eight tag getters return the same Melvalor.TAG.
     */
    public static String getTagForIdentity() {
        return Melvalor.TAG;
    }

    public static String getTagForNetwork() {
        return Melvalor.TAG;
    }

    public static String getTagForConfig() {
        return Melvalor.TAG;
    }

    public static String getTagForEvents() {
        return Melvalor.TAG;
    }

    public static String getTagForTesting() {
        return Melvalor.TAG;
    }

    public static String getTagForCampaigns() {
        return Melvalor.TAG;
    }

    public static String getTagForScreens() {
        return Melvalor.TAG;
    }

    public static String getTagForActions() {
        return Melvalor.TAG;
    }

    public static void applyTestId(MelvalorClient melvalor, String testIdIn, boolean alertError) {
        SafetyUtil.assertOnMain();
        if (initialized) {
            boolean gotInput = true;
            String testList = null, message = "Not including any test campaigns";
            // The id is trimmed first. A null result, or "none" in any letter case, leaves
            // testList null, which means no test campaigns.
            String testId = StringUtil.trimString("testId", testIdIn);
            if (testId != null && !"none".equals(testId.toLowerCase(Constants.LOCALE_POSIX))) {
                if ("all".equals(testId.toLowerCase(Constants.LOCALE_POSIX))) {
                    testList = "true";
                    message = "Including all test campaigns";
                }
                else {
                    // Any other value must be exactly five characters long and pass
                    // onlyAlphaNumericCharsInString. For example, "ab12" fails on length alone.
                    String experienceId = StringUtil.trimString("textExperienceId", testId);
                    if (experienceId == null || experienceId.length() != 5 ||
                        !StringUtil.onlyAlphaNumericCharsInString(experienceId)) {
                        Logger.log(2000, "Testing", null, "Invalid experience id: ", experienceId);
                        experienceId = null;
                    }
                    if (experienceId == null) {
                        gotInput = false;
                        // The invalid id is still compared against the current list below
                        testList = testId;
                        message = "Ignoring invalid campaign experience: " + testId;
                    }
                    else {
                        testList = experienceId;
                        message = "Including specific campaign experience: " + testList;
                    }
                }
            }
            String currentList = melvalor.testMessages;
            // Being disabled overrides the message and blocks storing, but the chosen testList
            // still decides whether the alert is shown.
            if (melvalor.disabled) {
                gotInput = false;
                message = "Ignoring test campaigns, Melvalor is currently disabled.";
            }
            // With alertError set, an unchanged list shows nothing, and turning tests off shows
            // the alert only if a list was active. For example, current "abcde" and new null
            // alerts, while current "abcde" and new "abcde" does not. Without alertError, every
            // call alerts.
            if (alertError && (testList == null || testList.equals(currentList))) {
                if (currentList != null && !currentList.equals(testList)) {
                    melvalor.screenTracker.showTestAlert(message);
                }
            }
            else {
                melvalor.screenTracker.showTestAlert(message);
            }
            // Only accepted input replaces testMessages and the timer. An invalid id or a disabled
            // SDK leaves the current list and its timer untouched.
            if (gotInput) {
                melvalor.testMessages = testList;
                if (melvalor.testExpiryTimer != null) {
                    melvalor.testExpiryTimer.cancel();
                }
                melvalor.testExpiryTimer = null;
                if (testList != null) {
                    Number number = (Number) melvalor.config.getValue(Number.class, "testExperienceTimeout", true);
                    if (number != null) {
                        // testExperienceTimeout is in seconds, and longValue drops any fraction:
                        // 300 gives a 300000 ms timer and 1.5 gives 1000 ms. Zero or a negative
                        // value sets no timer, so the list stays until it is changed.
                        long testExpiry = number.longValue() * 1000L;
                        if (testExpiry > 0) {
                            melvalor.testExpiryTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler,
                                    new ClearTestCampaignsTask(melvalor));
                            melvalor.testExpiryTimer.restartWithDelay(testExpiry);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the result of a config request.
     */
    public static void onConfigResponse(MelvalorClient melvalor, MelvalorHttpResponse response,
            JSONObject statusParameters, Exception errParam) {
        // A null response counts as code 0, which falls through to the error branch below.
        int respCode = response == null ? 0 : response.code;
        if (respCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
            Logger.log(4000, Melvalor.TAG, null, "Config: not modified, setting updated timestamp only");
            // A 304 merges an empty object into layer 3, which the log describes as only
            // refreshing the updated timestamp. applyConfig is not called, because no values
            // changed.
            melvalor.config.mergeLayer(new JSONObject(), 3);
            return;
        }
        JSONObject mergeParams;
        // A 400 or 404 disables the SDK. Every other code, 5xx included, takes the success path
        // whenever a response arrived without an exception.
        if (respCode != HttpURLConnection.HTTP_BAD_REQUEST && respCode != HttpURLConnection.HTTP_NOT_FOUND) {
            if (errParam != null || response == null) {
                Logger.log(1000, Melvalor.TAG, errParam, "Config: update error, keeping existing config");
                return;
            }
            Logger.log(3000, Melvalor.TAG, null, "Config: update success");
            if (statusParameters == null) {
                statusParameters = new JSONObject();
            }
            // Only the first Last-Modified value is used. It is stored in millis as
            // __lastModified, and the next fetchConfigIfStale sends it back as If-Modified-Since.
            Map headers = response.headers;
            List mods = headers == null ? null : (List) headers.get("Last-Modified");
            if (mods != null && !mods.isEmpty()) {
                Long config_Modified = NetworkingUtil.millisFromHttpDateString((String) mods.get(0));
                if (config_Modified != null) {
                    JSONUtil.put(statusParameters, "__lastModified", config_Modified);
                }
            }
            mergeParams = statusParameters;
        }
        else {
            // Not found or bad request disables the SDK
            Logger.log(1000, Melvalor.TAG, errParam, "Config: not found, disabling");
            mergeParams = new JSONObject();
            JSONUtil.put(mergeParams, "disable", Boolean.TRUE);
        }
        // Layer 3 is rebuilt from mergeParams with replaceLayer, unlike the mergeLayer used for
        // 304. applyConfig then spreads the new values, including a disable flag, to the
        // components.
        melvalor.config.replaceLayer(mergeParams, 3);
        melvalor.applyConfig();
    }

    public static boolean isValidAttributeName(MelvalorClient melvalor, String name) {
        // Names that fail StringUtil.isValid, and names in ReservedKeys.RESERVED_KEYS, are
        // rejected, and a log message says why.
        if (!StringUtil.isValid(name)) {
            Logger.log(1000, Melvalor.TAG, null, "Attribute name must be a non-empty value");
            return false;
        }
        if (ReservedKeys.RESERVED_KEYS.contains(name)) {
            Logger.log(1000, Melvalor.TAG, null, "Attribute is invalid because it uses a" +
                    " reserved name: ", name);
            return false;
        }
        return true;
    }

    /**
     * Signal to initialize the SDK, to be called once from Application.onCreate().
     */
    public static void initialize2() {
        // compareAndSet lets exactly one call through, even when calls race. The thread and
        // Application checks come after it, so a call that fails them has still used up the single
        // attempt.
        if (!initCalled.compareAndSet(false, true)) {
            SafetyUtil.assertFail(Integer.MAX_VALUE, "Melvalor.initialize() can only be called once,"
                    + " and should be called in Application onCreate()", null, false);
        }
        else if (Looper.myLooper() != SafetyUtil.sMainLooper) {
            SafetyUtil.assertFail(Integer.MAX_VALUE,
                    "Melvalor.initialize() called from non-main thread.  Should be called in Application onCreate()",
                    null, false);
        }
        else if (DependencyManager.getApplication() == null) {
            SafetyUtil.assertFail(Integer.MAX_VALUE, "Melvalor cannot initialize, no Application provided", null,
                    false);
        }
        else {
            Logger.log(3000, Melvalor.TAG, null, "Initializing, v", "1.4.1");
            initialized = true;
            // The return value is ignored. The call only makes DependencyManager obtain the
            // lifecycle manager as soon as initialization succeeds.
            DependencyManager.getAppLifecycleManager();
        }
    }

    /**
     * Synchronized with setAccountId and setUserId, so a reader on any thread sees a value written
     * under the same lock.
     */
    @Override
    public synchronized String getAccountId() {
        return accountId;
    }

    @Override
    public String getAnonymousId() {
        // Returns null before initialization or while disabled, without reading config.
        return isDisabled() ? null : config.anonId;
    }

    /**
     * Returns the global context, or null when disabled.
     */
    @Override
    public Context getGlobalContext() {
        return isDisabled() ? null : actionTracker;
    }

    @Override
    public Screen getScreenForActivity(Activity activity) {
        return ActivityScreen.getScreenForActivity(activity, true);
    }

    @Override
    public synchronized String getUserId() {
        return userId;
    }
    
    /**
     * Builds the fields shared by every event. It returns null when config has no valid anonId;
     * sendAction and sendPing then queue nothing.
     */
    public JSONObject buildBaseEvent() {
        SafetyUtil.assertOnMain();
        JSONObject event = new JSONObject();
        JSONUtil.put(event, ".mbv", "1.4.1");
        JSONUtil.put(event, ".on", "Android");
        String anonId = config.anonId;
        if (StringUtil.isValid(anonId)) {
            JSONUtil.put(event, ".anonId", anonId);
            // The visitor affinity id is added only when config holds a valid one.
            String value = (String) config.getValue(String.class, "__visitorAffinityId", true);
            if (StringUtil.isValid(value)) {
                JSONUtil.put(event, ".aaId", value);
            }
            String userId = this.userId;
            // Without a user id the event is marked anonymous with _anon "true". The account id
            // goes out as company whether or not a user id is set.
            if (StringUtil.isValid(userId)) {
                JSONUtil.put(event, "userId", userId);
            }
            else {
                JSONUtil.put(event, "_anon", "true");
            }
            String accountId = this.accountId;
            if (StringUtil.isValid(accountId)) {
                JSONUtil.put(event, "company", accountId);
            }
            long timestamp = System.currentTimeMillis();
            // The timestamp is the device clock in epoch millis, and it is skipped if the clock
            // reads zero or earlier.
            if (timestamp > 0) {
                JSONUtil.put(event, "timestamp", timestamp);
            }
            String device = DeviceUtil.machine();
            if (StringUtil.isValid(device)) {
                JSONUtil.put(event, ".d", device);
            }
            value = DeviceUtil.osVersion();
            if (StringUtil.isValid(value)) {
                JSONUtil.put(event, ".ov", value);
            }
            String bundleId = HostAppUtil.packageName();
            String bundleVersion = HostAppUtil.appVersionName();
            // The app version is sent only together with a valid package name.
            if (StringUtil.isValid(bundleId)) {
                JSONUtil.put(event, ".an", bundleId);
                if (StringUtil.isValid(bundleVersion)) {
                    JSONUtil.put(event, ".av", bundleVersion);
                }
            }
        }
        else {
            Logger.log(1000, Melvalor.TAG, null, "Cannot build event, no anonId");
            event = null;
        }
        return event;
    }
    
    /**
     * True before initialization as well as when config disables the SDK, so the public getters
     * return null until initialize2 has run.
     */
    public boolean isDisabled() {
        return !initialized || disabled;
    }
    
    /**
     * Unlike isDisabled, this ignores initialized. It needs started to be true as well as disabled
     * to be false.
     */
    public boolean isRunning() {
        return started && !disabled;
    }

    /**
     * Hands "evg" scheme deep links to the main thread for handling.
     */
    @Override
    public boolean processIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                // Matches any scheme that starts with evg in any letter case, such as "EVG-demo".
                // The value is lowercased with the POSIX locale, so the check does not depend on
                // the device language. The method returns true at once, while the link is handled
                // later on the main thread.
                if (scheme != null && scheme.toLowerCase(Constants.LOCALE_POSIX).startsWith("evg")) {
                    SafetyUtil.runOnMain(new DeepLinkRunnable(this, data));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the current config values to the SDK components.
     */
    public void applyConfig() {
        SafetyUtil.assertOnMain();
        Integer logLevel = config.getInt("logLevel");
        if (logLevel != null) {
            Logger.setLogThreshold(logLevel);
        }
        // Only a change of the disable flag acts: turning it on pauses the session and turning it
        // off resumes it. A missing flag leaves disabled as it is.
        Boolean disable = config.getBoolean("disable");
        if (disable != null) {
            if (disable) {
                SafetyUtil.assertOnMain();
                if (!disabled) {
                    disabled = true;
                    Logger.log(2000, Melvalor.TAG, null, "Melvalor is disabled.");
                    pauseSession();
                }
            }
            else {
                SafetyUtil.assertOnMain();
                if (disabled) {
                    disabled = false;
                    Logger.log(2000, Melvalor.TAG, null, "Melvalor has been re-enabled. May need to re-navigate",
                            " to screens or relaunch app for full Melvalor functionality after being disabled.");
                    resumeSession();
                }
            }
        }
        // Each component rereads its own settings from the shared config. The null checks cover an
        // instance built before initialization, whose components were never loaded.
        if (lifecycle != null) {
            lifecycle.loadSettings();
        }
        if (sender != null) {
            sender.buildUrls();
        }
        if (eventQueue != null) {
            eventQueue.loadConfig();
        }
        // The ignorable class set is rebuilt from scratch and replaces the static set, so a name
        // removed from config stops being ignored. Null entries are skipped.
        JSONArray array = (JSONArray) config.getValue(JSONArray.class, "ignorableClasses", true);
        SafetyUtil.assertOnMain();
        HashSet<String> ignorable = new HashSet<>();
        if (array != null && array.length() > 0) {
            for (int index = 0; index < array.length(); index++) {
                String name = JSONUtil.arrayGetString(array, index);
                if (name != null) {
                    ignorable.add(name);
                }
            }
        }
        ActivityScreen.ignorableClassNames = ignorable;
        PushTokenManager tokens = pushTokenManager;
        if (tokens != null) {
            SafetyUtil.assertOnMain();
            // A token manager that still needs an update while push is off gets a full reset.
            if (tokens.needsUpdate && !tokens.isPushEnabled()) {
                tokens.reset(true);
            }
        }
        Boolean on = config.getBoolean("enableManifestComponents");
        // Manifest components are switched on (1) when enableManifestComponents is true or the app
        // is a debug or debuggable build, and off (0) otherwise.
        HostAppUtil.updateManifestComponents((on != null && on) || HostAppUtil.appIsDebugBuildOrDebuggable() ? 1 : 0);
        // Ends with resumeSession so the new settings take effect at once. Beyond connectivity
        // monitoring, resumeSession does nothing while disabled or not started.
        resumeSession();
    }
    
    public boolean checkAppLaunch() {
        SafetyUtil.assertOnMain();
        boolean launched = false;
        // Only the first call made outside the background does launch work. Any later call, or a
        // call while in the background, returns false, and handleAppState then refreshes config
        // itself.
        if (initialized && !this.launched && !"background".equals(lifecycle.appState)) {
            this.launched = true;
            // The server layer is reset and a config fetch is attempted before trackLaunch is
            // read.
            config.resetServerLayer();
            fetchConfigIfStale();
            Boolean track = config.getBoolean("trackLaunch");
            if (track != null && track) {
                actionTracker.trackAction("App Launch");
            }
            launched = true;
        }
        return launched;
    }

    @Override
    public void reset() {
        // The reset work is posted to the main thread through ResetRunnable, so this returns
        // before it runs.
        SafetyUtil.runOnMain(new ResetRunnable(this, true));
    }
    
    public void sendAction(JSONObject parameters, String action, String referredId) {
        SafetyUtil.assertOnMain();
        if (!isDisabled()) {
            JSONObject event = null;
            // Both the action name and the context id must be valid; otherwise nothing is queued.
            if (!StringUtil.isValid(action) || !StringUtil.isValid(referredId)) {
                Logger.log(1000, Melvalor.TAG, null, "Action: Ignoring since incomplete: action ",
                        action, " contextId ", referredId);
            }
            else {
                Logger.log(3000, "Action", null, "[", action, "] contextId [", referredId, "]");
                SafetyUtil.assertOnMain();
                event = buildBaseEvent();
                if (event != null) {
                    String testCampaigns = testMessages;
                    if (StringUtil.isValid(testCampaigns)) {
                        JSONUtil.put(event, ".testMessages", testCampaigns);
                    }
                    JSONUtil.put(event, "action", action);
                    JSONUtil.put(event, ".ri", referredId);
                    // Pending attributes are consumed only when an event is actually built. An
                    // action dropped as incomplete, or for lack of an anonId, leaves them for the
                    // next one.
                    if (pendingAttributes.length() > 0) {
                        JSONUtil.putAll(event, pendingAttributes);
                        pendingAttributes = new JSONObject();
                    }
                    // Caller parameters are applied last, after the base fields, the test list and
                    // the pending attributes.
                    if (parameters != null) {
                        JSONUtil.putAll(event, parameters);
                    }
                }
            }
            if (event != null) {
                eventQueue.addEvent(event);
            }
        }
    }

    @Override
    public void setAccountAttribute(String name, String value) {
        // Account attributes go through the same SetAttributeRunnable, with the same arguments, as
        // setUserAttribute.
        SafetyUtil.runOnMain(new SetAttributeRunnable(this, name, value));
    }

    /**
     * Sets the accountId, or clears it if accountId is not valid.
     */
    @Override
    public synchronized void setAccountId(String accountId) {
        // The literal "0" is refused and leaves the previous account id in place. Anything that
        // StringUtil.isValid rejects clears the account id.
        accountId = StringUtil.trimString("accountId", accountId);
        if ("0".equals(accountId)) {
            Logger.log(1000, Melvalor.TAG, null, "Ignoring attempt to set accountId to \"0\".");
        }
        else {
            if (!StringUtil.isValid(accountId)) {
                Logger.log(3000, Melvalor.TAG, null, "Cleared accountId");
                accountId = null;
            }
            this.accountId = accountId;
        }
    }

    /**
     * Hands a valid token to the push token manager on the main thread, with a shortened form for logging.
     */
    @Override
    public void setFirebaseToken(String token) {
        PushTokenManager tokens = this.pushTokenManager;
        if (!StringUtil.isValid(token)) {
            return;
        }
        // Only the first four characters are kept for the log preview. For example, "abcdef"
        // becomes "abcd..." and "ab" becomes "ab...".
        String tokenPreview = token.substring(0, Math.min(token.length(), 4)) + "...";
        // The manager is read before posting, so the task works with the manager that was present
        // when this method was called.
        SafetyUtil.runOnMain(new AcceptPushTokenTask(tokens, token, tokenPreview));
    }

    @Override
    public void setUserAttribute(String name, String value) {
        SafetyUtil.runOnMain(new SetAttributeRunnable(this, name, value));
    }

    /**
     * Sets the userId, or clears it and the accountId if userId is not valid.
     */
    @Override
    public synchronized void setUserId(String userId) {
        userId = StringUtil.trimString("userId", userId);
        if ("0".equals(userId)) {
            Logger.log(1000, Melvalor.TAG, null, "Ignoring attempt to set userId to \"0\".");
        }
        else {
            // Clearing the user id also clears the account id, while setAccountId alone never
            // touches the user id.
            if (!StringUtil.isValid(userId)) {
                this.accountId = null;
                userId = null;
                Logger.log(3000, Melvalor.TAG, null, "Cleared userId and accountId");
            }
            this.userId = userId;
            // Any accepted change, including a clear, posts MessageFlushRunnable to the main
            // thread. A refused "0" posts nothing.
            SafetyUtil.runOnMain(new MessageFlushRunnable(this));
        }
    }

    @Override
    public void start(String account, String dataset) {
        // Account and dataset are packed into a JSON object and handed to ConfigStartTask on the
        // main thread; nothing is checked here.
        JSONObject params = new JSONObject();
        JSONUtil.put(params, "account", account);
        JSONUtil.put(params, "dataset", dataset);
        SafetyUtil.runOnMain(new ConfigStartTask(this, params));
    }

    /**
     * Requests a config update when the stored config is older than its max age and no request is pending.
     */
    public void fetchConfigIfStale() {
        SafetyUtil.assertOnMain();
        // Requires initialization and a non-empty layer 1; otherwise no request is made.
        if (initialized && !config.isLayerEmpty(1)) {
            Integer maxAge = config.getInt("configMaxAge");
            // A missing, zero or negative configMaxAge falls back to 120 seconds.
            if (maxAge == null || maxAge <= 0) {
                maxAge = 120;
            }
            long now = System.currentTimeMillis();
            SafetyUtil.assertOnMain();
            JSONObject[] layers = config.layers;
            Long updated = null;
            // The last update time is read straight from layer 3 and counts as 0 when absent, so a
            // config that was never updated is always stale.
            if (3 < layers.length) {
                updated = JSONUtil.objectOfType(Long.class, "__updated", layers[3]);
            }
            long updatedVal = updated == null ? 0 : updated;
            // Config is stale once now reaches the update time plus maxAge. With __updated at
            // 1000000 and maxAge 120, the next request is allowed from 1120000 ms on.
            if (now >= updatedVal + maxAge * 1000L && configRequestId == null) {
                Logger.log(3000, Melvalor.TAG, null, "Config: update attempt");
                // The stored Last-Modified value, when present, is sent as If-Modified-Since so
                // the server can answer 304.
                Long modified = (Long) config.getValueFromLayer(Long.class, "__lastModified", 3, true);

                // The path params are, in order, OS name, package name, version name and SDK
                // version. An absent value is left out rather than padded, so later values move up
                // one place, and only a log records this.
                ArrayList<String> params = new ArrayList<>();
                ArrayList<String> missingParams = new ArrayList<>();
                if (StringUtil.isValid("Android")) {
                    params.add("Android");
                }
                else {
                    missingParams.add("os name");
                }
                String name = HostAppUtil.packageName();
                if (StringUtil.isValid(name)) {
                    params.add(name);
                }
                else {
                    missingParams.add("bundle id");
                }
                name = HostAppUtil.appVersionName();
                if (StringUtil.isValid(name)) {
                    params.add(name);
                }
                else {
                    missingParams.add("bundle version");
                }
                params.add("1.4.1");
                if (!missingParams.isEmpty()) {
                    Logger.log(1000, Melvalor.TAG, null, "Missing params for config request: ",
                            missingParams.toString());
                }

                // Both listeners are passed as weak references, so the request never keeps them
                // reachable on its own; the client's final fields hold them.
                WeakReference successRef = new WeakReference<>(configSuccessListener);
                WeakReference errorRef = new WeakReference<>(configErrorListener);
                Sender.Request request = new Sender.Request("config", sender.configUrl, params, null, null, errorRef);
                UUID requestId = request.requestId;
                Exception requestError = request.exception;
                // A request that failed to build is reported through postResponse with its
                // exception instead of being sent.
                if (requestError != null) {
                    sender.postResponse(request, null, requestError);
                }
                else {
                    if (modified != null) {
                        request.headers.put("If-Modified-Since", NetworkingUtil.httpDateStringFromMillis(modified));
                    }
                    sender.send(request, new ResponseHandler(sender, request, successRef, 1));
                }
                // The id is recorded on both paths, so any request, whether sent or failed, blocks
                // further fetches while configRequestId stays set.
                configRequestId = requestId;
            }
        }
    }

    /**
     * Queues a ping event with the given duration and item.
     */
    public void sendPing(long duration, String action) {
        SafetyUtil.assertOnMain();
        if (!isDisabled()) {
            // A ping needs a valid item name, a positive duration in ms, and a started SDK.
            if (!StringUtil.isValid(action) || duration <= 0) {
                Logger.log(2000, Melvalor.TAG, null, "Ping: Ignoring, invalid", Long.toString(duration), "ms ",
                        action);
            }
            else {
                if (!started) {
                    Logger.log(2000, Melvalor.TAG, null, "Ping: Ignoring, Melvalor not started or in design mode",
                            Long.toString(duration), "ms ", action);
                }
                else {
                    JSONObject event = buildBaseEvent();
                    if (event != null) {
                        // .item carries the action name, .top the duration, and .se the fixed
                        // marker "p".
                        JSONUtil.put(event, ".item", action);
                        JSONUtil.put(event, ".top", duration);
                        JSONUtil.put(event, ".se", "p");
                        Logger.log(3000, Melvalor.TAG, null, "Ping: sending ", Long.toString(duration), "ms ",
                                action);
                        eventQueue.addEvent(event);
                    }
                }
            }
        }
    }

    /**
     * Starts connectivity monitoring, tracking and event sending when the app is active and the SDK is running.
     */
    public void resumeSession() {
        SafetyUtil.assertOnMain();
        if (initialized) {
            // Connectivity monitoring starts only while the app is active, and only once. A
            // non-null receiver marks it as already registered.
            if ("active".equals(lifecycle.appState)) {
                ConnectivityMonitor monitor = connectivityMonitor;
                SafetyUtil.assertOnMain();
                if (monitor.context != null && monitor.receiver == null) {
                    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    ConnectivityReceiver receiver = monitor.receiver =
                            new ConnectivityReceiver(new WeakReference<>(monitor));
                    monitor.context.registerReceiver(receiver, filter);
                    // The current connectivity state is reported at once, without waiting for the
                    // first broadcast.
                    monitor.onConnectivityChanged(monitor.connectivityManager);
                }
            }
            if (!disabled && started) {
                SafetyUtil.assertOnMain();
                if (isRunning()) {
                    Integer code = HostAppUtil.appVersionCode();
                    if (code == null) {
                        Logger.log(2000, Melvalor.TAG, null, "Could not determine app version");
                    }
                    else {
                        // An install or upgrade is detected when the app version code differs from
                        // the stored __lastAppVersionCode. The new code is saved to layer 2 before
                        // tracking, so each version fires once, and only when both dates are
                        // known.
                        if (!code.equals(config.getInt("__lastAppVersionCode"))) {
                            Long upDate = HostAppUtil.appUpgradedDateInMillis();
                            if (upDate != null) {
                                Long installDate = HostAppUtil.appInstallDateInMillis();
                                if (installDate != null) {
                                    JSONObject layer = new JSONObject();
                                    JSONUtil.put(layer, "__lastAppVersionCode", code);
                                    config.mergeLayer(layer, 2);
                                    Boolean trackIU = config.getBoolean("trackInstallUpgrade");
                                    if (trackIU != null && trackIU) {
                                        // The change counts as an upgrade when the update time is
                                        // more than one second after install. With install at
                                        // 1000, an update at 1500 counts as an install and an
                                        // update at 5000 as an upgrade.
                                        if (upDate > (installDate + 1000L)) {
                                            actionTracker.trackAction("App Upgrade");
                                        }
                                        else {
                                            actionTracker.trackAction("App Install");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Global tracking and tracking on every known screen resume together.
                actionTracker.resumeTracking();
                SafetyUtil.assertOnMain();
                Iterator screens = ActivityScreen.allScreens.iterator();
                while (screens.hasNext()) {
                    ((ActivityScreen) screens.next()).resumeTracking();
                }
                PushTokenManager tokens = pushTokenManager;
                SafetyUtil.assertOnMain();
                // With push off, the token manager is reset. Otherwise needsUpdate is set, and a
                // token update is sent when one was not already pending or a previous token
                // exists.
                if (!tokens.isPushEnabled()) {
                    tokens.reset(true);
                }
                else {
                    boolean wasEnabled = tokens.needsUpdate;
                    tokens.needsUpdate = true;
                    if (!wasEnabled || tokens.previousPushToken != null) {
                        tokens.sendTokenUpdate();
                    }
                    if (tokens.pushToken == null) {
                        Boolean allowFetch = DependencyManager.getConfig().getBoolean("allowPushTokenFetch");
                        if (allowFetch != null && allowFetch) {
                            FirebaseTokenFetcher holder = PushTokenManager.instance;
                            // Lazily create the fetcher once
                            if (holder.cachedObject == DependencyManager.getLazyNotSet()) {
                                // The check is repeated under the holder's lock, so two callers
                                // cannot both create the fetcher. A null fetcher simply skips the
                                // fetch.
                                synchronized (holder) {
                                    if (holder.cachedObject == DependencyManager.getLazyNotSet()) {
                                        holder.cachedObject = FirebaseTokenFetcher.createTokenFetcher();
                                    }
                                }
                            }
                            Runnable fetcher = (Runnable) holder.cachedObject;
                            if (fetcher != null) {
                                fetcher.run();
                            }
                        }
                    }
                }
                ActiveMessageHolder alerts = screenTracker;
                SafetyUtil.assertOnMain();
                // The message handler is registered once, on the first resume while running, and
                // enabled is set before registering.
                if (!alerts.enabled && ((MelvalorClient) alerts.state.get()).isRunning()) {
                    alerts.enabled = true;
                    alerts.tracker.registerHandler(alerts, "evg_mn", false);
                }
                if ("active".equals(lifecycle.appState)) {
                    // Without a server config in layer 3, the method fetches one and returns, so
                    // event sending does not start until layer 3 holds values.
                    if (config.isLayerEmpty(3)) {
                        fetchConfigIfStale();
                        return;
                    }
                    EventQueue queue = eventQueue;
                    SafetyUtil.assertOnMain();
                    if (!queue.sendingEnabled) {
                        Logger.log(4000, "Events", null, "Allowing sending/attempting");
                        // Re-enabling sending clears lastFailTime.
                        queue.lastFailTime = 0;
                        queue.sendingEnabled = true;
                    }
                    // The send timer restarts with delayOnResume only when no send is in flight.
                    if (queue.inFlightRequestId == null && queue.sendingEnabled) {
                        queue.sendTimer.restartWithDelay(queue.delayOnResume);
                    }
                }
            }
        }
    }

    /**
     * Stops connectivity monitoring, event sending and tracking, and clears stored state when disabled.
     */
    public void pauseSession() {
        SafetyUtil.assertOnMain();
        if (initialized) {
            // Connectivity monitoring stops only when the app is in the background, and listeners
            // are then updated with a null manager.
            if ("background".equals(lifecycle.appState)) {
                ConnectivityMonitor monitor = connectivityMonitor;
                android.content.Context context = monitor.context;
                if (context != null) {
                    ConnectivityReceiver receiver = monitor.receiver;
                    if (receiver != null) {
                        context.unregisterReceiver(receiver);
                        monitor.receiver = null;
                        monitor.onConnectivityChanged(null);
                    }
                }
            }
            // Sending stops when the SDK is not started, is disabled, or the app is in the
            // background. The queue is saved to Melvalor-events only when started.
            if (!started || disabled || "background".equals(lifecycle.appState)) {
                EventQueue queue = eventQueue;
                SafetyUtil.assertOnMain();
                queue.sendTimer.cancel();
                if (queue.sendingEnabled) {
                    Logger.log(4000, "Events", null, "Disallowing sending/attempting");
                }
                queue.sendingEnabled = false;
                if (started) {
                    SafetyUtil.assertOnMain();
                    Persistence.saveRawJSONToFile("Melvalor-events", eventQueue.queue.toString());
                }
            }
            // Open alerts and in-app message views are dismissed only when the SDK is not started
            // or is disabled, not on a plain move to the background.
            if (!started || disabled) {
                ActiveMessageHolder alerts = screenTracker;
                SafetyUtil.assertOnMain();
                alerts.dismissAlert();
                SafetyUtil.assertOnMain();
                InAppMessageConfig presenter = alerts.activeConfig;
                if (presenter != null) {
                    SafetyUtil.assertOnMain();
                    InAppMessageView overlay = presenter.messageView;
                    if (overlay != null) {
                        InAppMessageView.dismiss(overlay, true);
                        presenter.messageView = null;
                    }
                    alerts.activeConfig = null;
                }
            }
            if (disabled) {
                EventQueue queue = eventQueue;
                // Disabling drops every queued and in-flight event, the byte count, the throttle
                // counters and the saved file, and it clears the campaign contexts. This runs
                // after the save above, so no event file remains.
                queue.inFlightEvents = null;
                queue.inFlightRequestId = null;
                queue.queue.clear();
                queue.queuedBytes = 0;
                queue.throttleWindowStart = 0L;
                queue.eventsInWindow = 0;
                Persistence.deleteFilename("Melvalor-events");
                CampaignDispatcher dispatcher = campaignDispatcher;
                SafetyUtil.assertOnMain();
                HashMap handlers = dispatcher.contexts;
                if (handlers.size() > 0) {
                    Logger.log(4000, "CampaignDispatcher", null, "Unregister all");
                }
                handlers.clear();
            }
            // The UI manager is disabled on every pause, whatever the state.
            screenTracker.disable();
            PushTokenManager tokens = pushTokenManager;
            SafetyUtil.assertOnMain();
            Object current = DependencyManager.getLazyNotSet();
            MelvalorClient melvalor = (MelvalorClient) (current == DependencyManager.getLazyNotSet()
                    && current == DependencyManager.getLazyNotSet() ? DependencyManager.getMelvalor() : current);
            // The token reset depends on the client that DependencyManager returns: a full reset
            // when it is disabled, and reset(false) when it is not started.
            if (melvalor.disabled) {
                tokens.reset(true);
            }
            else if (!melvalor.started) {
                tokens.reset(false);
            }
            SafetyUtil.assertOnMain();
            // Screens always pause tracking, but the screen list is emptied only when the SDK is
            // disabled.
            LinkedList allScreens = ActivityScreen.allScreens;
            Iterator screens = allScreens.iterator();
            while (screens.hasNext()) {
                ((ActivityScreen) screens.next()).pauseTracking();
            }
            if (((MelvalorClient) DependencyManager.getMelvalor()).isDisabled()) {
                allScreens.clear();
            }
            actionTracker.pauseTracking();
        }
    }

    /**
     * Loads the SDK components and registers this instance's listeners with them.
     */
    public void loadDependencies() {
        config = DependencyManager.getConfig();
        // Without initialization, only config is set and the instance is disabled; every component
        // field stays null.
        if (!initialized) {
            disabled = true;
        }
        else {
            // disable and logLevel are read directly here, so the instance starts with them before
            // any applyConfig call.
            Object disable = config.getValue(Boolean.class, "disable", false);
            if (disable != null) {
                disabled = (Boolean) disable;
            }
            Object logLevel = config.getValue(Number.class, "logLevel", false);
            if (logLevel != null) {
                Logger.setLogThreshold(((Number) logLevel).intValue());
            }
            lifecycle = DependencyManager.getAppLifecycleManager();
            actionTracker = DependencyManager.getGlobalContext();
            sender = DependencyManager.getSender();
            connectivityMonitor = DependencyManager.getConnectivityManager();
            campaignDispatcher = DependencyManager.getCampaignDispatcher();
            eventQueue = DependencyManager.getQueuedEventSender();
            pushTokenManager = DependencyManager.getPushTokenManager();
            screenTracker = DependencyManager.getUiManager();
            // The components get only weak references to the listeners, and this client holds the
            // strong ones in its final fields.
            lifecycle.stateListenerRef = new WeakReference<>(eventListener);
            connectivityMonitor.listenerRef = new WeakReference<>(connectivityCallback);
            eventQueue.sendAttempts = new WeakReference<>(eventsListener);
            eventQueue.retryAttempts = new WeakReference<>(eventsErrorListener);
            // Start-up continues on the main thread through MelvalorStartTask.
            SafetyUtil.runOnMain(new MelvalorStartTask(this));
        }
    }

    @Override
    public void start(ClientConfiguration configuration) {
        // A null configuration still posts ConfigStartTask, with empty params.
        // usePushNotifications is added only when it is non-null.
        JSONObject params = new JSONObject();
        if (configuration != null) {
            JSONUtil.put(params, "account", configuration.getAccount());
            JSONUtil.put(params, "dataset", configuration.getDataset());
            if (configuration.usePushNotifications() != null) {
                JSONUtil.put(params, "usePushNotifications", configuration.usePushNotifications());
            }
        }
        SafetyUtil.runOnMain(new ConfigStartTask(this, params));
    }

}
