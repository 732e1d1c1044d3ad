/*
 * Performs the first configuration load at startup and, once a configuration is valid, turns on
 * session monitoring. startAgent schedules local processing through loadLocalConfiguration, which
 * goes on to fetchConfiguration, and the resulting response is handled here. The response is
 * validated, and on success onStartupComplete dispatches the applied configuration to listeners.
 * When monitoring is on, it also records the first launch, activates the session manager and may
 * report location. Errors from the fetch, from startup and from response handling are all passed
 * to dispatchError.
 */
package com.soltefen.mobile.lifecycle;

import android.content.Context;

import com.soltefen.mobile.event.process.BatchedEvent;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.factory.DeviceFactory;
import com.soltefen.mobile.utils.LocationReporter;
import com.soltefen.mobile.utils.PreferenceStore;

public class InitialConfigurationFetcher extends BaseConfigurationFetcher {

    public static final Logger LOG = LogFactory.getLogger(InitialConfigurationFetcher.class);
    public final com.soltefen.mobile.event.EventDispatcher eventBus;
    public final com.soltefen.mobile.service.configuration.FeatureFlags featureFlags;
    public final CardComponentAdapter sessionManager;
    public final com.soltefen.mobile.context.PermissionsManager locationContext;
    public final DeviceFactory deviceFactory;
    
    public InitialConfigurationFetcher(com.soltefen.mobile.service.configuration.ConfigurationSource configSource, com.soltefen.mobile.service.ConfigurationService configurationService,
                                       com.soltefen.mobile.async.TaskScheduler asyncExecutor, com.soltefen.mobile.event.EventDispatcher eventBus, Context context, com.soltefen.mobile.model.DeviceInfo2 deviceModel,
                                       DeviceFactory deviceFactory, com.soltefen.mobile.service.configuration.FeatureFlags featureFlags, CardComponentAdapter sessionManager,
                                       com.soltefen.mobile.context.PermissionsManager locationContext, com.soltefen.mobile.context.ContextProvider contextRegistry, boolean offlineAllowed,
                                       boolean fetchFromServer) {
        // Creates a PreferenceStore from the context and delegates to the full constructor.
        this(configSource, configurationService, asyncExecutor, eventBus, context, new PreferenceStore(context), deviceModel,
                deviceFactory, featureFlags, sessionManager, locationContext, contextRegistry, offlineAllowed, fetchFromServer);
    }

    public InitialConfigurationFetcher(com.soltefen.mobile.service.configuration.ConfigurationSource configurationSource, com.soltefen.mobile.service.ConfigurationService configurationService,
                                com.soltefen.mobile.async.TaskScheduler asyncExecutor, com.soltefen.mobile.event.EventDispatcher eventBus, Context context, PreferenceStore configStore,
                                com.soltefen.mobile.model.DeviceInfo2 deviceModel, DeviceFactory deviceFactory, com.soltefen.mobile.service.configuration.FeatureFlags featureFlags,
                                CardComponentAdapter sessionManager, com.soltefen.mobile.context.PermissionsManager locationContext, com.soltefen.mobile.context.ContextProvider contextRegistry,
                                boolean offlineAllowed, boolean fetchFromServer) {
        super(configurationSource, configurationService, context, configStore, asyncExecutor, deviceModel, contextRegistry, offlineAllowed, fetchFromServer);
        this.eventBus = eventBus;
        this.featureFlags = featureFlags;
        this.sessionManager = sessionManager;
        this.locationContext = locationContext;
        this.deviceFactory = deviceFactory;
    }

    @Override
    public void onConfigurationError(Throwable throwable) {
        super.onConfigurationError(throwable);
        LOG.log('e', "Fetching configuration could not start error %s", throwable.getMessage());
        // Unlike the update fetcher, this fetcher sends fetch errors to every ConfigListener.
        dispatchError(throwable);
    }

    @Override
    public boolean startAgent() {
        try {
            // Returns true once processing is scheduled; the configuration itself arrives later
            // through onConfigurationResponse.
            loadLocalConfiguration();
            BatchedEvent.initialize();
            return true;
        } catch (Exception e) {
            LOG.log('e', "Agent startup failed with exception %s", e.getMessage());
            dispatchError(e);
            // Releases the guard so a later start() can try again.
            fetchInProgress.set(false);
            return false;
        }
    }

    public void onStartupComplete(){
        com.soltefen.mobile.service.configuration.Configuration newConfig = configurationSource.getConfiguration();

        // checkMonitoringAllowed returns false only when monitorSession is true and the device is
        // not excluded; that false result enables the steps below.
        boolean monitoringAllowed = checkMonitoringAllowed(newConfig);
        // Listeners receive the configuration in either case, after any exclusion flags have been
        // written into it.
        dispatchConfiguration(newConfig);

        if (!monitoringAllowed) {
            deviceFactory.storeFirstAppLaunch(configStore);
            sessionManager.activate();
            // Location is reported only when monitoring is on and the locationReporting feature is
            // enabled.
            if (featureFlags.isEnabled(Feature.locationReporting)) {
                (new LocationReporter()).report(deviceModel, context, locationContext);
            }
        }
    }

    @Override
    public void onConfigurationResponse(boolean success, String res) {
        // A false result has already been dispatched as an error, so only a valid configuration
        // completes startup. Throwable is caught, so even Errors raised here reach listeners
        // through dispatchError.
        try {
            super.onConfigurationResponse(success, res);
            LOG.log('d', "Received response %b from service app configuration", success);
            boolean valid = validateAndApplyConfiguration(success,res,configStore.read("soltefen_configuration"));
            if(valid){
                onStartupComplete();
            }
        } catch (Throwable thr) {
            LOG.log('e', "Exception %s after receiving on configuration call back from server", thr.getMessage());
            dispatchError(thr);
        }
    }
}
