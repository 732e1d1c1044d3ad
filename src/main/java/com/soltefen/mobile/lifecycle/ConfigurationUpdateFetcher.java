/*
 * Re-fetches the configuration from the server and passes a validated result to a
 * ConfigurationUpdateHandler. It always fetches from the server using its own PreferenceStore, and
 * startAgent sends the request directly instead of loading the local configuration first. A
 * response is validated and applied through handleServerResponse, and when it is valid the
 * source's updated configuration goes to the handler. Exceptions in the response callback and
 * fetch errors are only logged here.
 */
package com.soltefen.mobile.lifecycle;

import android.content.Context;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.service.TransportFactory;
import com.soltefen.mobile.service.TransportManager;
import com.soltefen.mobile.utils.PreferenceStore;

public class ConfigurationUpdateFetcher extends BaseConfigurationFetcher {

    public static final Logger LOG = LogFactory.getLogger(ConfigurationUpdateFetcher.class);
    public final com.soltefen.mobile.ConfigurationUpdateHandler configurationListener;

    public ConfigurationUpdateFetcher(com.soltefen.mobile.service.configuration.ConfigurationSource configSource, com.soltefen.mobile.service.ConfigurationService configurationService, Context context,
                                      com.soltefen.mobile.async.TaskScheduler asyncExecutor, com.soltefen.mobile.model.DeviceInfo2 deviceModel, com.soltefen.mobile.context.ContextProvider contextRegistry,
                                      boolean offlineAllowed, com.soltefen.mobile.ConfigurationUpdateHandler configurationListener) {
        // fetchFromServer is fixed to true.
        super(configSource, configurationService, context, new PreferenceStore(context),
                asyncExecutor, deviceModel, contextRegistry, offlineAllowed, true);

        this.configurationListener= configurationListener;
    }

    @Override
    public void onConfigurationError(Throwable throwable) {
        super.onConfigurationError(throwable);
        LOG.log('s', "Fetching configuration for update could not start error %s", throwable.getMessage());
    }

    @Override
    public boolean startAgent() {
        try {
            // Any exception while building the transport or sending the request releases the
            // shared guard, so a later start() can try again.
            configurationService.requestConfiguration(this, TransportFactory.createHttpTransport((TransportManager.TransportConfig) contextRegistry.getService(26), contextRegistry));
            return true;
        } catch (Exception e) {
            LOG.log('e', "Agent startup failed with exception %s", e.getMessage());
            fetchInProgress.set(false);
            return false;
        }
    }

    public final void notifyConfigurationUpdated() {
        configurationListener.onConfigurationUpdated(configurationSource.getUpdatedConfiguration());
    }

    @Override
    public void onConfigurationResponse(boolean success, String res) {
        try {
            super.onConfigurationResponse(success, res);
            LOG.log('d', "Received update configuration response %b from service app configuration", success);
            // Validates without the stored configuration; a false result has already been
            // dispatched to listeners as an error.
            boolean valid = handleServerResponse(success,res);
            if(valid)
                notifyConfigurationUpdated();
        } catch (Exception thr) {
            LOG.log('s', "Exception %s after receiving update on configuration call back from server", thr.getMessage());
        }
    }
}
