/*
 * Loads, fetches, validates and stores the app configuration for the startup and update fetchers.
 * start() claims the static fetchInProgress flag, so only one fetch is underway at a time across
 * all instances, and then runs the subclass's startAgent(); the base response and error callbacks
 * clear the flag again. On the startup path, loadLocalConfiguration schedules
 * processConfiguration, which applies the local and saved configuration and then calls
 * fetchConfiguration to query the server or replay the saved copy. validateAndApplyConfiguration
 * merges a new payload with the local configuration and applies it, saveConfiguration strips key
 * fields before persisting, and failures are reported to the registered ConfigListeners.
 */
package com.soltefen.mobile.lifecycle;

import android.content.Context;
import android.text.TextUtils;

import com.soltefen.mobile.exceptions.AsyncScheduleException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.service.TransportFactory;
import com.soltefen.mobile.service.TransportManager;
import com.soltefen.mobile.service.configuration.DefaultConfiguration;
import com.soltefen.mobile.service.configuration.DeviceExclusionRule;
import com.soltefen.mobile.utils.JsonFilter;
import com.soltefen.mobile.utils.JsonUtils;
import com.soltefen.mobile.utils.PreferenceStore;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public abstract class BaseConfigurationFetcher
        implements TerminationHandler, com.soltefen.mobile.service.ConfigurationService.ConfigurationCallback {

    public static final Logger LOG = LogFactory.getLogger(BaseConfigurationFetcher.class);
    public static final String MESSAGE_KEY = "message";
    public static final String NETWORK_UNREACHABLE_MESSAGE = "Network is unreachable";
    /**
     * Device attributes left out when isDeviceExcluded matches the exclusion rule against the
     * device model.
     */
    public static final Collection<String> IGNORED_DEVICE_KEYS = new HashSet<>(Collections.singletonList("performanceGrade"));
    public final com.soltefen.mobile.service.ConfigurationService configurationService;
    public final com.soltefen.mobile.service.configuration.ConfigurationSource configurationSource;
    public final Context context;
    public final com.soltefen.mobile.context.ContextProvider contextRegistry;
    public final PreferenceStore configStore;
    public final com.soltefen.mobile.async.TaskScheduler asyncExecutor;
    /**
     * Copy-on-write, so the dispatch loops can iterate while listeners are being added without a
     * ConcurrentModificationException.
     */
    public final Collection<ConfigListener> configListeners;
    public final com.soltefen.mobile.model.DeviceInfo2 deviceModel;
    /**
     * Lets a fetch that failed with the network-unreachable message get past the first failure
     * check in validateAndApplyConfiguration.
     */
    public final boolean offlineAllowed;
    /**
     * When false, fetchConfiguration skips the server and replays the stored configuration as a
     * successful response.
     */
    public final boolean fetchFromServer;
    /**
     * Static, so a single flag guards fetches for every fetcher instance; start() sets it, and the
     * response and error callbacks or clearFetchInProgress reset it.
     */
    public static final AtomicBoolean fetchInProgress = new AtomicBoolean(false);

    public BaseConfigurationFetcher(com.soltefen.mobile.service.configuration.ConfigurationSource configurationSource, com.soltefen.mobile.service.ConfigurationService configurationService,
                                       Context context, PreferenceStore configStore,
                                       com.soltefen.mobile.async.TaskScheduler asyncExecutor, com.soltefen.mobile.model.DeviceInfo2 deviceModel,
                                       com.soltefen.mobile.context.ContextProvider contextRegistry, boolean offlineAllowed, boolean fetchFromServer) {
        this.configurationSource = configurationSource;
        this.configurationService = configurationService;
        this.context = context;
        this.configStore = configStore;
        this.asyncExecutor = asyncExecutor;
        this.configListeners = new CopyOnWriteArrayList<>();
        this.contextRegistry = contextRegistry;
        this.deviceModel = deviceModel;
        this.offlineAllowed = offlineAllowed;
        this.fetchFromServer = fetchFromServer;
    }

    /**
     * Resets the shared guard without waiting for a response or error callback, so the next
     * start() call can claim it.
     */
    public static void clearFetchInProgress(){
        fetchInProgress.set(false);
    }

    /**
     * Runs on the scheduler, queued by loadLocalConfiguration. An empty local configuration with
     * nothing read from disk skips the apply step and goes straight to fetching.
     */
    public final void processConfiguration(com.soltefen.mobile.service.configuration.Configuration config, boolean configLoadFromDisk, String savedConfig) {
        if (!config.isEmpty() || configLoadFromDisk) {
            try {
                // apply configuration into effect
                String appConfig = configurationSource.mergeConfiguration(config, savedConfig, isSensitiveDataHardeningEnabled());
                // The merge combines the local configuration with the saved JSON and honours the
                // sensitive-data hardening setting. If the merged result is rejected, the stored
                // copy is wiped so a later load does not pick it up again.
                if(configurationSource.applyConfiguration(appConfig, 1)) {
                    // From This point we should have a valid application configuration
                    com.soltefen.mobile.service.SettingsService setting = (com.soltefen.mobile.service.SettingsService) contextRegistry.getService(3);
                    // Copies the applied takeSnapshot value into the settings service as
                    // domRecordingEnabled, defaulting to true when the key is absent.
                    setting.put("domRecordingEnabled", configurationSource.getConfiguration().get("takeSnapshot", Boolean.TRUE));
                }else{
                    clearStoredConfiguration();
                }
            } catch (JSONException e) {
                // A merge that throws leaves the configuration unapplied, but execution still
                // falls through to the fetch below.
                LOG.log('w', "Failed building configuration from %s, using default configuration", savedConfig);
            }
        }
        // fetch new from server, or continue with the current existing one
        try {
            // Runs whether or not anything was applied, so every call moves on to fetching; a
            // RejectedExecutionException raised here is logged instead of propagating.
            fetchConfiguration();
        }catch(RejectedExecutionException executionException){
            //already running
            LOG.log('w', "Fetching configuration is already underway.");
        }
    }

    /**
     * Writes null under the same key that loadLocalConfiguration reads and saveConfiguration
     * writes.
     */
    public void clearStoredConfiguration(){
        configStore.write("soltefen_configuration", null);
    }

    /**
     * Reads the saved JSON and the local configuration on the calling thread, then hands both to
     * processConfiguration on the scheduler with no delay. A scheduling failure is only logged, so
     * no fetch starts and fetchInProgress stays set until something else clears it.
     */
    public void loadLocalConfiguration() {
        final String savedAppConfig = configStore.read("soltefen_configuration");
        // Null and empty strings both count as no saved configuration.
        boolean hasSavedConfig = !TextUtils.isEmpty(savedAppConfig);
        if(hasSavedConfig){
            LOG.log('d', "loaded configuration from disk from past session. config %s", savedAppConfig);
        }
        final com.soltefen.mobile.service.configuration.Configuration config = getLocalConfiguration();
        try {
            asyncExecutor.scheduleTaskWithDelay(() -> processConfiguration(config, hasSavedConfig, savedAppConfig),
                    com.soltefen.mobile.async.TaskScheduler.TaskType.LoadConfig, false, 0);
        } catch (AsyncScheduleException e) {
            LOG.log('e', "Failed building configuration from %s, using default configuration", savedAppConfig, e);
        }
    }

    /**
     * The server branch passes this object as the callback. The local branch calls
     * onConfigurationResponse directly with success true and the stored JSON, which may be null
     * and would then fail the empty check in validateAndApplyConfiguration.
     */
    public final void fetchConfiguration() {
        // fetch new from server, or continue with the current existing one
        if (fetchFromServer) {
            LOG.log('d', "Attempting to fetch new configuration from server");
            configurationService.requestConfiguration(this, TransportFactory.createHttpTransport((TransportManager.TransportConfig) contextRegistry.getService(26), contextRegistry));
        } else {
            String savedAppConfig = configStore.read("soltefen_configuration");
            LOG.log('d', "Using current existing configuration");
            onConfigurationResponse(true, savedAppConfig);
        }
    }

    /**
     * Falls back to DefaultConfiguration.create() when the settings service has no localConfig
     * entry; the cast assumes the stored object is a Configuration.
     */
    public final com.soltefen.mobile.service.configuration.Configuration getLocalConfiguration() {
        Object obj = ((com.soltefen.mobile.service.SettingsService) contextRegistry.getService(3)).get("localConfig", DefaultConfiguration.create());
        return (com.soltefen.mobile.service.configuration.Configuration)obj;
    }

    /**
     * Defaults to false when the setting is absent; both merge calls pass this value.
     */
    public final boolean isSensitiveDataHardeningEnabled() {
        return ((com.soltefen.mobile.service.SettingsService) contextRegistry.getService(3)).get("sensitiveDataHardeningConfiguration", Boolean.FALSE);
    }

    /**
     * Only listeners whose scopes contain the configuration's scope are called; the others receive
     * nothing.
     */
    public void dispatchConfiguration(final com.soltefen.mobile.service.configuration.Configuration config) {
        for (ConfigListener listener : configListeners) {
            if (listener.getScopes().contains(config.getScope())) {
                listener.onConfigurationChanged(config);
            }
        }
    }

    /**
     * Unlike dispatchConfiguration, every listener receives the error regardless of scope.
     */
    public void dispatchError(Throwable error) {
        for (ConfigListener listener : configListeners) {
            listener.onError(error);
        }
    }

    /**
     * Returns true when the session is not to be monitored. If the device configuration excludes
     * the current device model, the configuration is marked as not monitored.
     */
    public boolean checkMonitoringAllowed(com.soltefen.mobile.service.configuration.Configuration config) {
        // A false or absent monitorSession returns true without consulting the device rule.
        if (!config.get("monitorSession", Boolean.FALSE)) {
            return true;
        }
        // An excluded device has both flags rewritten on the passed configuration itself, so
        // listeners dispatched afterwards see it as unmonitored.
        if (isDeviceExcluded(config)) {
            config.put("isDeviceMonitored", Boolean.FALSE);
            // we don't need this monitorSession check anymore
            config.put("monitorSession", Boolean.FALSE);
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationError(Throwable throwable) {
        // Only releases the guard; subclasses add logging or error dispatch.
        fetchInProgress.set(false);
    }

    /**
     * Validates without a saved configuration; ConfigurationUpdateFetcher uses this path.
     */
    public boolean handleServerResponse(boolean success, String responseStr) throws JSONException {
        return validateAndApplyConfiguration(success, responseStr, null);
    }

    @Override
    public void onConfigurationResponse(boolean success, String res) {
        // Subclasses call this first, so the guard is released even if their validation then
        // throws.
        fetchInProgress.set(false);
    }

    /**
     * Example: a device section that the rule matches for this device model returns false, and a
     * non-matching section returns true. The performanceGrade attribute is left out of the match,
     * and an empty section means no exclusion.
     */
    public final boolean isDeviceExcluded(com.soltefen.mobile.service.configuration.Configuration config) {
        com.soltefen.mobile.service.configuration.Configuration deviceFilter = config.getSection("device");
        if (!deviceFilter.isEmpty()) {
            DeviceExclusionRule deviceExcludeRule =
                    new DeviceExclusionRule().load(deviceFilter.getValues());
            return !deviceExcludeRule.matches(deviceModel, IGNORED_DEVICE_KEYS);
        }
        return false;
    }


    /**
     * @param processCoordinatorRemoved - whether the configuration was fetched successfully
     * @param newJSONConfiguration - application configuration json, or the error message when the fetch failed
     * @param savedJSONConfiguration - previously stored configuration, not used
     *@return true if the configuration is valid
     */
    public boolean validateAndApplyConfiguration(boolean processCoordinatorRemoved, String newJSONConfiguration, String savedJSONConfiguration) throws JSONException {
        //if failed to fetch configuration from cloud
        boolean networkUnreachableError = !processCoordinatorRemoved && NETWORK_UNREACHABLE_MESSAGE.equalsIgnoreCase(newJSONConfiguration);
        // A failure is recoverable only when offline mode is allowed and the error text equals
        // "Network is unreachable" ignoring case, e.g. "NETWORK IS UNREACHABLE". Any other failure
        // is wrapped in a ConnectException that carries the text.
        if (!processCoordinatorRemoved) {
            if (!(offlineAllowed && networkUnreachableError)) {
                LOG.log('e', "Application configuration does not exist on server and there is no local configuration on the device storage. aborting...");
                ConnectException exception = new ConnectException(newJSONConfiguration);
                dispatchError(exception);
                return false;
            }
            LOG.log('i',"Fetch config failed but offline execution is permitted and the error is recoverable");

            // Clearing the text sends the recoverable case into the empty check below, which
            // dispatches "No application configuration" and returns false.
            newJSONConfiguration=null;
        }

        Throwable exception;
        //validate configurations & take local one
        if (TextUtils.isEmpty(newJSONConfiguration)) {
            exception = new IllegalArgumentException("No application configuration");
            dispatchError(exception);
            return false;
        }
        com.soltefen.mobile.service.configuration.Configuration localJSONConfiguration = getLocalConfiguration();
        String appConfig;
        // With no local configuration, the server JSON is applied on its own; otherwise the local
        // configuration is merged with it first.
        boolean validateLocal = localJSONConfiguration.isEmpty();
        if (validateLocal) {
            boolean valid = configurationSource.applyConfiguration(newJSONConfiguration, 0);
            if (valid) {
                saveConfiguration(newJSONConfiguration);
                return true;
            } else {
                exception = new IllegalArgumentException("Bad application configuration");
                dispatchError(exception);
                return false;
            }
        }

        appConfig = configurationSource.mergeConfiguration(
                localJSONConfiguration,
                newJSONConfiguration,
                isSensitiveDataHardeningEnabled());
        boolean valid = configurationSource.applyConfiguration(appConfig, 0);
        if (valid) {
            // Persists the server JSON as received rather than the merged result, so the next
            // processConfiguration merges it with the local configuration again.
            saveConfiguration(newJSONConfiguration);
            return true;
        } else {
            exception = new IllegalArgumentException("Bad application configuration");
            dispatchError(exception);
            return false;
        }
    }

    /**
     * A null listener is dropped with a warning; a duplicate is kept and is then called twice on
     * each dispatch.
     */
    public void addConfigListener(ConfigListener listener) {
        if (listener == null) {
            LOG.log('w', "Not registering config listener as recived null listener.");
        } else {
            configListeners.add(listener);
        }
    }

    /**
     * Runs the subclass's startup work after start() has claimed the guard; an implementation must
     * clear fetchInProgress when it fails, or later start() calls keep returning false.
     */
    public abstract boolean startAgent();

    @Override
    public boolean start() {

        // Returns false and does nothing while another fetch holds the flag, e.g. a second start()
        // before the first response arrives.
        if (fetchInProgress.compareAndSet(false, true)) {
            return startAgent();
        }
        return false;
    }

    public final void saveConfiguration(String jsonConfig) throws JSONException {
        Map<String, Object> configMap = JsonUtils.toMap(jsonConfig);

        final String resolvePublicKeyPersistency = "resolvePublicKeyPersistency";
        Boolean resolvePublicKeyPersistencyVal = (Boolean) configMap.get(resolvePublicKeyPersistency);
        // A missing resolvePublicKeyPersistency counts as false; a non-Boolean value fails the
        // cast with a ClassCastException.
        boolean removePublicKeyFromPayload = resolvePublicKeyPersistencyVal != null ? resolvePublicKeyPersistencyVal : false;

        ArrayList<String> propertiesToDelete = new ArrayList<>();
        propertiesToDelete.add("key");
        propertiesToDelete.add("challengeKey");
        propertiesToDelete.add("encryptedKey");
        // Example: with resolvePublicKeyPersistency true, encryptionPublicKey is kept and the
        // rename map below lists it to be stored as sdkId; otherwise it is deleted along with the
        // other key fields.
        if (!removePublicKeyFromPayload) {
            propertiesToDelete.add("encryptionPublicKey");
        }
        HashMap<String, String> propertiesToRename = new HashMap<>();
        propertiesToRename.put("encryptionPublicKey", "sdkId");

        JsonFilter jsonOperation = new JsonFilter(configMap, Collections.EMPTY_MAP, propertiesToRename, propertiesToDelete);
        jsonConfig = jsonOperation.toString();

        // Overwrites the previous stored configuration under the key that loadLocalConfiguration
        // and fetchConfiguration read.
        configStore.write("soltefen_configuration", jsonConfig);
    }
}
