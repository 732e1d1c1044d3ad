/*
 * Process-wide registry of the SDK's shared objects, each created lazily on first request and kept
 * in a static field. Every getter and setter synchronizes on the class, and setters run only when
 * the field is null, so each object is built at most once. Some getters wire in dependencies by
 * calling other getters; for example, the push token manager gets the shared config and event
 * queue. initialize stores the Application first; getAppContext and the connectivity monitor
 * depend on it, and initialize then starts the client.
 */
package com.melvalor.android.internal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.Logger;
import app.inapp.ConnectivityReceiver;

import java.util.HashMap;

import app.inapp.CampaignContext;
import app.inapp.CampaignDispatcher;
import app.inapp.RemoteConfig;
import app.inapp.PushTokenManager;
import app.inapp.ConnectivityMonitor;
import app.inapp.EventQueue;
import app.inapp.MelvalorClient;
import app.inapp.ActiveMessageHolder;
import app.inapp.AppLifecycleManager;

/**
 * The static fields hold the Application and objects tied to it for the life of the process, which
 * this suppression lets through lint.
 */
@SuppressLint("StaticFieldLeak")
public class DependencyManager {
    /**
     * A unique object handed out by getLazyNotSet; as a plain Object it equals only itself, so it
     * can act as a marker distinct from any real value, null included.
     */
    private static final Object LAZY_NOT_SET = new Object();

    private static AppLifecycleManager appLifecycleManager;
    private static CampaignContext globalContext;
    private static CampaignDispatcher campaignDispatcher;
    private static ConnectivityMonitor connectivityManager;
    private static MelvalorClient melvalor;
    private static EventQueue queuedEventSender;
    private static Application application;
    private static PushTokenManager pushTokenManager;
    private static RemoteConfig config;
    private static Sender sender;
    private static ActiveMessageHolder uiManager;

    public static Object getLazyNotSet() {
        return LAZY_NOT_SET;
    }

    public static synchronized AppLifecycleManager getAppLifecycleManager() {
        if (appLifecycleManager == null) {
            setAppLifecycleManager(new AppLifecycleManager());
        }

        return appLifecycleManager;
    }

    public static synchronized CampaignDispatcher getCampaignDispatcher() {

        if (campaignDispatcher == null) {
            CampaignDispatcher cd = new CampaignDispatcher();
            cd.contexts = new HashMap<>();
            // getConfig runs under the same reentrant class lock, so the dispatcher shares the one
            // RemoteConfig instance with the sender and the push token manager.
            cd.settings = getConfig();
            setCampaignDispatcher(cd);
        }

        return campaignDispatcher;
    }

    public static synchronized RemoteConfig getConfig() {
        if (config == null) {
            setConfig(new RemoteConfig());
        }

        return config;
    }

    public static synchronized ConnectivityMonitor getConnectivityManager() {
        if (connectivityManager == null) {
            ConnectivityMonitor cm = new ConnectivityMonitor();
            // Detach any previously registered receiver before binding to the application context
            Context oldContext = cm.context;
            if (oldContext != null) {
                ConnectivityReceiver receiver = cm.receiver;
                if (receiver != null) {
                    oldContext.unregisterReceiver(receiver);
                    cm.receiver = null;
                    cm.onConnectivityChanged(null);
                }
            }
            // The system service comes from the application context; before initialize there is no
            // Application, so context and connectivityManager both stay null.
            cm.connectivityManager = null;
            Context appContext = DependencyManager.getAppContext();
            cm.context = appContext;
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, so the result can be
            // cast to ConnectivityManager.
            cm.connectivityManager = appContext != null ? (ConnectivityManager) appContext.getSystemService("connectivity") : null;
            setConnectivityManager(cm);
        }

        return connectivityManager;
    }

    public static synchronized CampaignContext getGlobalContext() {
        if (globalContext == null) {
            // The global campaign context is named "Global" and, like the other objects, is
            // created once and then reused.
            setGlobalContext(new CampaignContext("Global"));
        }
        return globalContext;
    }

    public static synchronized PushTokenManager getPushTokenManager() {
        if (pushTokenManager == null) {
            PushTokenManager ptm = new PushTokenManager();

            // Both dependencies come from their own lazy getters, so they are created here if
            // needed and are the same instances other components get.
            ptm.config = getConfig();
            ptm.queue = getQueuedEventSender();

            setPushTokenManager(ptm);
        }

        return pushTokenManager;
    }

    @Nullable public static Context getAppContext() {
        // The lock covers reading application and calling getApplicationContext; null is returned
        // until initialize has stored an Application.
        synchronized(DependencyManager.class) {
            if (application != null) {
                return application.getApplicationContext();
            }
        }

        return null;
    }

    @Nullable public static synchronized Application getApplication() {
        return application;
    }

    /**
     * The declared type is Melvalor, while the stored object is always an MelvalorClient.
     */
    @NonNull public static synchronized Melvalor getMelvalor() {
        if (melvalor == null) {
            setMelvalor(new MelvalorClient());
        }

        return melvalor;
    }

    public static synchronized EventQueue getQueuedEventSender() {
        if (queuedEventSender == null) {
            EventQueue queue = new EventQueue();
            setQueuedEventSender(queue);
        }

        return queuedEventSender;
    }

    public static synchronized Sender getSender() {
        if (sender == null) {
            Sender s = new Sender();
            // Settings are assigned before buildUrls runs, and the sender is stored only
            // afterwards, so no caller under this lock sees a sender whose URLs were not built.
            s.settings = getConfig();
            s.buildUrls();

            setSender(s);
        }
        return sender;
    }

    public static synchronized void initialize(@NonNull Application app) {
        // The Application is stored before initialize2 runs, so getAppContext already returns a
        // context during the client's initialization.
        setApplication(app);
        // now we have access to the context, so do one time initialization:
        Logger.setLogThresholdToDefault(true);

        MelvalorClient.initialize2();
    }

    public static synchronized ActiveMessageHolder getUiManager() {
        if (uiManager == null) {
            setUiManager(new ActiveMessageHolder());
        }

        return uiManager;
    }

    private static synchronized void setAppLifecycleManager(@Nullable AppLifecycleManager am) {
        appLifecycleManager = am;
    }

    private static synchronized void setApplication(@NonNull Application app) {
        // Despite the @NonNull annotation, a null argument is handled: it is logged and
        // application is cleared, not stored.
        if (app == null) {
            Logger.log(Integer.MAX_VALUE, "Melvalor", null, "Expected instance of Application but given: " + app);
            application = null;
        } else {
            application = app;
        }
    }

    private static synchronized void setCampaignDispatcher(@Nullable CampaignDispatcher cd) {
        campaignDispatcher = cd;
    }

    private static synchronized void setConfig(@Nullable RemoteConfig c) {
        config = c;
    }

    private static synchronized void setConnectivityManager(@Nullable ConnectivityMonitor cm) {
        connectivityManager = cm;
    }

    private static synchronized void setMelvalor(@Nullable MelvalorClient cm) {
        melvalor = cm;
    }

    private static synchronized void setGlobalContext(@Nullable CampaignContext c) {
        globalContext = c;
    }

    private static synchronized void setPushTokenManager(@Nullable PushTokenManager ptm) {
        pushTokenManager = ptm;
    }

    private static synchronized void setQueuedEventSender(@Nullable EventQueue es) {
        queuedEventSender = es;
    }

    private static synchronized void setSender(@Nullable Sender s) {
        sender = s;
    }

    private static synchronized void setUiManager(@Nullable ActiveMessageHolder m) {
        uiManager = m;
    }
}
