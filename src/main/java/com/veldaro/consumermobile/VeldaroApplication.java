/*
 * Starts the app's SDKs when the process is created and manages a stored queue of in-app messages.
 * onCreate runs the init helpers in a fixed order, and remote config results and the APIGuard
 * initialization callbacks arrive later and are only logged. Pending in-app messages are read from
 * preferences, expired ones are dropped from the head of the list, and the first remaining message
 * is shown through the Marketing Cloud SDK. After it is shown, it is removed and the shortened
 * list is written back.
 */
package com.veldaro.consumermobile;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.session.SessionEventLogger;

import com.talradex.APIGuard;
import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.SessionCallback;
import com.soltefen.mobile.StartupSettings;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.melvalor.android.ClientConfiguration;
import com.melvalor.android.Melvalor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.fresco.vito.init.FrescoVito;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.salesforce.marketingcloud.MCLogListener;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel;
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.GarsatiaUtil;
import com.veldaro.consumermobile.common.util.SalesForceHelper;
import com.veldaro.consumermobile.common.util.SalesforceSdkHelper;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.IntegrationSdkInAppMessage;

import java.io.IOException;
import java.security.cert.Certificate;
import java.util.List;

public class VeldaroApplication extends Application implements Configuration.Provider, APIGuard.InitializationCallback {
    /**
     * 1000 * 60 * 30 = 1,800,000 milliseconds.
     */
    public static final int PIN_SESSION_EXPIRATION_TIME = 1000 * 60 * 30; //30 minutes
    public static boolean NEW_LANDING_ACTIVITY = true;
    private final String TAG = VeldaroApplication.class.getSimpleName();
    private final SessionCallback sessionCallback;

    public VeldaroApplication() {
        // Built in the constructor with this, so the field can be final and is ready before
        // onCreate hands it to the session recording library.
        this.sessionCallback = new SessionEventLogger(this);
    }

    /** The log tag of the given application; the session callback logs under it. */
    public static String getTAG(VeldaroApplication application) {
        return application.TAG;
    }

    private void initFresco() {
        // Buffer memory chunks and the Java transcoder
        Fresco.initialize(
                getApplicationContext(),
                ImagePipelineConfig.newBuilder(getApplicationContext())
                        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                        .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                        .build());
        // Runs only after Fresco.initialize has set up the image pipeline config above.
        FrescoVito.initialize();
    }

    private void initializeCrashlytics() {
        // Turns on crash report collection explicitly at every startup.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private void initializeGlassbox() {
        try {
            // Registered before start so the callback is in place when the recording session
            // begins.
            Glassbox.setSessionCallback(this.sessionCallback);
            Glassbox.start(StartupSettings.StartupSettingsBuilder.aSettingsBuilder()
                    .hybridMode()
                    .withApplicationCtx(getApplicationContext())
                    .withAppId(getString(R.string.glassbox_api_key))
                    .withReportUrl("https://report.glassbox-tenant.example")
                    .build());
        } catch (GlassboxRecordingException e) {
            // A start failure is only logged, so onCreate goes on with the remaining SDKs.
            Loggable.log(Log.ERROR, TAG, e.getMessage());
        }
    }

    private void initializeRemoteConfig() {
        // Fetch remote config values with a cache time set to 15 minutes or 0
        final long cacheExpiration = DebugUtil.isDebug() ? 0 : 900;
        FirebaseRemoteConfig firebaseRemoteConfig = FeatureConfigHelper.Companion.getRemoteConfigInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build();

        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The result is handled asynchronously in handleRemoteConfigResult, after onCreate has
        // returned.
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this::handleRemoteConfigResult);
    }

    private void handleRemoteConfigResult(Task<Boolean> task) {
        // A successful task covers both Boolean results, whether or not new values were activated.
        if (task.isSuccessful()) {
            Loggable.log(Log.VERBOSE, TAG, "Firebase config params updated");
            FeatureConfigHelper.Companion.logAllConfigs(this.getApplicationContext());
        } else {
            Loggable.log(Log.VERBOSE, TAG, "Firebase config fetch failed");
        }
    }

    /**
     * The caller passes the list whose head is currentMessageId, so removing index 0 drops exactly
     * the message just shown.
     */
    private void showInAppMessage(String currentMessageId, List<IntegrationSdkInAppMessage> inAppMessages, MarketingCloudSdk sdk) {
        sdk.getInAppMessageManager().showMessage(currentMessageId);

        // The guard keeps remove(0) from throwing on an empty list.
        if (!inAppMessages.isEmpty()) {
            //remove shown message from the stored message list.
            inAppMessages.remove(0);

            // store the updated list of in-app messages to preferenceManager
            PreferenceObjectWriter.putInAppMessages(this.getApplicationContext(), inAppMessages);
        }
    }

    @Override
    public void checkCertificates(List<Certificate> certificateChain, String hostname) throws IOException {
        // Only logs, and only in debug builds, with the chain serialized to JSON through
        // GsonSingleton.
        if (DebugUtil.isDebug()) {
            String message = "SHAPE: Check Certs " + hostname + " : " + GsonSingleton.toJson(certificateChain);
            Loggable.log(Log.VERBOSE, this.TAG, message);
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager takes this configuration from the Application through
        // Configuration.Provider, and only entries at INFO or above are logged.
        return new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build();
    }

    public void initMelvalor() {
        // The instance is created before getInstance is called, so the configured client is
        // started right away.
        Melvalor.initialize(this);
        Melvalor melvalor = Melvalor.getInstance();
        ClientConfiguration config = new ClientConfiguration.Builder()
                .account(getString(R.string.app_everage_account))
                .dataset(getString(R.string.app_everage_dev))
                .usePushNotifications(Boolean.TRUE)
                .build();

        melvalor.start(config);
    }

    public void initNotification() {
        initSalesForce();
    }

    public void initSalesForce() {
        // Debug builds log verbosely from both Marketing Cloud entry points, and other builds log
        // errors only.
        if (DebugUtil.isDebug()) {
            MarketingCloudSdk.setLogLevel(MCLogListener.VERBOSE);
            MarketingCloudSdk.setLogListener(new MCLogListener.AndroidLogListener());

            SFMCSdk.Companion.setLogging(LogLevel.DEBUG, new LogListener.AndroidLogger());
        } else {
            MarketingCloudSdk.setLogLevel(MCLogListener.ERROR);
        }
        // Initialization comes before the token setup and in-app message handling that follow.
        SalesforceSdkHelper.initSalesForce(this.getApplicationContext());
        SalesForceHelper.Companion.initFirebaseTokens();
        SalesforceSdkHelper.handleInAppMessages(this);
    }

    public boolean isPendingInAppMessage(Context context) {
        List<IntegrationSdkInAppMessage> inAppMessages = PreferenceObjectWriter.getInAppMessages(context);

        // A null stored list counts as having no pending message.
        return inAppMessages != null && !inAppMessages.isEmpty();
    }

    @Override
    public void log(String message) {
        if (DebugUtil.isDebug()) {
            Loggable.log(Log.VERBOSE, this.TAG, "SHAPE: " + message);
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        super.onCreate();

        // Skips the session recording library in dev builds.
        if (!DebugUtil.isDev()) {
            initializeGlassbox();
        }

        // Runs before any SDK init, so the helpers below see the already cleared preferences.
        PreferenceObjectWriter.clearDataPreserveLogin(getApplicationContext());
        initializeCrashlytics();
        initializeRemoteConfig();
        initNotification();
        initFresco();
        // Passes this as the callback, so the results come back through onInitializationSuccess or
        // onInitializationFailure.
        APIGuard.getSharedInstance().initialize(this, this, R.raw.shape, "default");
        initMelvalor();
        GarsatiaUtil.Companion.init(
                this,
                getString(R.string.garsatia_api_key)
        );
    }

    @Override
    public void onInitializationFailure(String message) {
        // Failures are logged in every build, while success is logged only in debug builds.
        Loggable.log(Log.ERROR, this.TAG, "SHAPE: Init Failure " + message);
    }

    @Override
    public void onInitializationSuccess() {
        if (DebugUtil.isDebug()) {
            Loggable.log(Log.VERBOSE, this.TAG, "SHAPE: Init Success");
        }
    }

    /**
     * synchronized serializes concurrent calls on this Application, so two callers cannot trim and
     * rewrite the stored list at the same time.
     */
    public synchronized void showPendingInAppMessage() {
        List<IntegrationSdkInAppMessage> inAppMessages = PreferenceObjectWriter.getInAppMessages(getApplicationContext());
        String currentMessageId;

        if (inAppMessages != null && !inAppMessages.isEmpty()) {
            // Trims only from the head. For example, [expired, expired, fresh] becomes [fresh],
            // and an expired message behind a fresh one stays in the list.
            while ((inAppMessages.size() > 0) && (inAppMessages.get(0).isMessageExpired())) {
                inAppMessages.remove(0);
            }
            // Saves the trimmed list even if the loop emptied it, so expired messages are not
            // reloaded.
            PreferenceObjectWriter.putInAppMessages(getApplicationContext(), inAppMessages);
        }

        if (inAppMessages != null && !inAppMessages.isEmpty()) {
            currentMessageId = inAppMessages.get(0).getMessageID();
            // currentMessageId is assigned only once, so the lambda can capture it. The same list
            // instance goes with it, so showInAppMessage can remove the shown head and save the
            // rest.
            MarketingCloudSdk.requestSdk(sdk -> showInAppMessage(currentMessageId, inAppMessages, sdk));
        }
    }
}
