/*
 * Validates a start configuration JSON on the main thread and, if it passes, marks the client
 * started, stores the config as configuration layer 1 and applies it. It does nothing before the
 * client is initialized or once it is started. Account and dataset must be valid strings;
 * protocol, domain, port, useCDN and usePushNotifications are checked only when present. If the
 * new account or dataset differs from the one stored before, a reset is handed to the main thread
 * before the new layer is applied.
 */
package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

// Task for start()
public final class ConfigStartTask extends SafetyUtil.SafeRunnable {
    public final JSONObject config;
    public final MelvalorClient client;

    public ConfigStartTask(MelvalorClient client, JSONObject config) {
        this.client = client;
        this.config = config;
    }

    @Override
    public final void runImpl() {
        SafetyUtil.assertOnMain();
        // Before initialization the request is dropped without a log line.
        if(!MelvalorClient.initialized) {
            return;
        }
        if (client.started) {
            Logger.log(2000, MelvalorClient.getTagForConfig(), null, "Ignoring start request, already started");
            return;
        }

        // Every failing key is collected so that a single log line reports them all.
        ArrayList<String> invalidKeys = new ArrayList<String>();
        if (!StringUtil.isValid(JSONUtil.objectOfType(String.class, "account", config))) {
            invalidKeys.add("account");
        }
        if (!StringUtil.isValid(JSONUtil.objectOfType(String.class, "dataset", config))) {
            invalidKeys.add("dataset");
        }
        String protocol = JSONUtil.objectOfType(String.class, "protocol", config);
        // Only the exact lowercase strings are accepted; e.g. "HTTPS" or "ftp" lands in
        // invalidKeys.
        if (JSONUtil.get(config, "protocol") != null && !"https".equals(protocol) && !"http".equals(protocol)) {
            invalidKeys.add("protocol");
        }
        String domain = JSONUtil.objectOfType(String.class, "domain", config);
        if (JSONUtil.get(config, "domain") != null && !StringUtil.isValid(domain)) {
            invalidKeys.add("domain");
        }
        Integer port = JSONUtil.objectOfType(Integer.class, "port", config);
        // A key that is present but yields null from the typed lookup counts as invalid; the same
        // rule covers useCDN and usePushNotifications.
        if (JSONUtil.get(config, "port") != null && port == null) {
            invalidKeys.add("port");
        }
        Boolean useCDN = JSONUtil.objectOfType(Boolean.class, "useCDN", config);
        if (JSONUtil.get(config, "useCDN") != null && useCDN == null) {
            invalidKeys.add("useCDN");
        }
        Boolean usePushNotifications = JSONUtil.objectOfType(Boolean.class, "usePushNotifications", config);
        if (JSONUtil.get(config, "usePushNotifications") != null && usePushNotifications == null) {
            invalidKeys.add("usePushNotifications");
        }
        // On any invalid key the client stays unstarted and no configuration changes.
        if (!invalidKeys.isEmpty()) {
            Logger.log(1000, "Config", null, "Invalid keys: ", invalidKeys.toString());
            Logger.log(1000, MelvalorClient.getTagForEvents(), null, "Cannot start, invalid client configuration: ", config.toString());
            return;
        }

        client.started = true;
        // layer 1 holds the client configuration
        JSONObject oldConfig = client.config.layers[1];
        String dataset = JSONUtil.objectOfType(String.class, "dataset", config);
        String account = JSONUtil.objectOfType(String.class, "account", config);
        String oldDataset = JSONUtil.objectOfType(String.class, "dataset", oldConfig);
        String oldAccount = JSONUtil.objectOfType(String.class, "account", oldConfig);
        // A reset is needed only when an earlier value exists and differs. On a first start both
        // old values are null, so nothing is reset.
        if (oldDataset != null && !oldDataset.equals(dataset) || oldAccount != null && !oldAccount.equals(account)) {
            Logger.log(2000, "Config", null, "Will require reset to update from old client configuration: ", oldConfig.toString());
            SafetyUtil.runOnMain(new ResetRunnable(client, false));
            client.started = true;
        }

        Logger.log(3000, MelvalorClient.getTagForNetwork(), null, "Starting with client configuration: ", config.toString());

        // The layer is replaced before applyConfig so that applying reads the new client
        // configuration.
        client.config.replaceLayer(config, 1);
        client.applyConfig();
    }
}
