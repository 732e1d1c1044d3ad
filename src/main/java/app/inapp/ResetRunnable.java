/*
 * Clears client state on the main thread and re-points each client component at current
 * dependencies. It posts a StopTask, resets launch and config-request state, and wipes remote
 * config layers 1 to 4 and their file while keeping the anonymous id. It then refreshes lifecycle,
 * connectivity, sender, event queue, screen tracker, action tracker, push token and dispatcher
 * components from DependencyManager, skipping any that are null. Static activity state is stopped,
 * and dependencies are reloaded last.
 */
package app.inapp;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;

import org.json.JSONObject;

/**
 * Resets SDK state. If fullReset is true, also resets user and account info.
 */
public final class ResetRunnable extends SafetyUtil.SafeRunnable {
    public final MelvalorClient owner;
    public final boolean fullReset;

    public ResetRunnable(MelvalorClient owner, boolean fullReset) {
        this.owner = owner;
        this.fullReset = fullReset;
    }

    @Override // SafeRunnable
    public final void runImpl() {
        SafetyUtil.assertOnMain();
        MelvalorClient client = owner;
        boolean fullReset = this.fullReset;

        // StopTask receives the same fullReset flag and is handed to runOnMain before the rest of
        // the reset.
        SafetyUtil.runOnMain(new StopTask(client, fullReset));
        Logger.log(2000, MelvalorClient.getTagForTesting(), null, "Resetting");

        client.launched = false;
        client.configRequestId = null;
        PromoteUtil.resetPromoteWarnings();
        // A partial reset keeps the user id, account id, pending attributes and log threshold.
        if (fullReset) {
            client.userId = null;
            client.accountId = null;
            client.pendingAttributes = new JSONObject();
            Logger.setLogThresholdToDefault(false);
        }

        // delete RemoteConfig (keep anonId, a special case)
        RemoteConfig config = client.config;
        SafetyUtil.assertOnMain();
        // Only layers 1 to 4 are replaced; layer 0 keeps its content.
        JSONObject[] layers = config.layers;
        layers[4] = new JSONObject();
        layers[3] = new JSONObject();
        layers[2] = new JSONObject();
        layers[1] = new JSONObject();
        SafetyUtil.assertOnMain();
        Persistence.deleteFilename("Melvalor-config");
        // anonId is written back into the cleared layer 2 after the file deletion, so the
        // anonymous id survives a reset. save() runs after that.
        JSONUtil.put(layers[2], "__anonId", config.anonId);
        config.save();

        // client variables
        AppLifecycleManager lifecycle = client.lifecycle;
        if (lifecycle != null) {
            lifecycle.refreshApplication();
        }

        ConnectivityMonitor connectivityMonitor = client.connectivityMonitor;
        if (connectivityMonitor != null) {
            Context context = connectivityMonitor.context;
            if (context != null) {
                ConnectivityReceiver receiver = connectivityMonitor.receiver;
                // The receiver is unregistered only when both a context and a receiver exist; the
                // change callback is then given null.
                if (receiver != null) {
                    context.unregisterReceiver(receiver);
                    connectivityMonitor.receiver = null;
                    connectivityMonitor.onConnectivityChanged(null);
                }
            }
            // The manager is cleared and then recomputed from the current app context, so it ends
            // up null when no app context is available.
            connectivityMonitor.connectivityManager = null;
            Context appContext = DependencyManager.getAppContext();
            connectivityMonitor.context = appContext;
            connectivityMonitor.connectivityManager = appContext != null
                    ? (ConnectivityManager) appContext.getSystemService("connectivity") : null;
        }

        com.melvalor.android.internal.Sender sender = client.sender;
        if (sender != null) {
            // The new config is assigned before buildUrls is called.
            sender.settings = DependencyManager.getConfig();
            sender.buildUrls();
        }

        EventQueue eventQueue = client.eventQueue;
        if (eventQueue != null) {
            eventQueue.reset();
        }

        ActiveMessageHolder screenTracker = client.screenTracker;
        if (screenTracker != null) {
            SafetyUtil.assertOnMain();
            screenTracker.dismissAlert();
            // The screen state is replaced with a new LazyHolder(1) only after any alert on screen
            // has been dismissed.
            screenTracker.state = new LazyHolder(1);
            screenTracker.context = DependencyManager.getAppContext();
            screenTracker.settings = DependencyManager.getConfig();
            screenTracker.tracker = DependencyManager.getGlobalContext();
        }

        CampaignContext actionTracker = client.actionTracker;
        if (actionTracker != null) {
            actionTracker.reset();
        }

        PushTokenManager pushTokenManager = client.pushTokenManager;
        if (pushTokenManager != null) {
            SafetyUtil.assertOnMain();
            pushTokenManager.config = DependencyManager.getConfig();
            pushTokenManager.queue = DependencyManager.getQueuedEventSender();
        }

        CampaignDispatcher campaignDispatcher = client.campaignDispatcher;
        if (campaignDispatcher != null) {
            campaignDispatcher.settings = DependencyManager.getConfig();
        }

        // reset statics
        ActivityScreen.stopAll();

        // reset dependencies
        client.loadDependencies();
    }
}
