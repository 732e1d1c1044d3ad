package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contains config for the client, including both values set by the SDK user and config fetched from
 * the server.
 */
public final class RemoteConfig {
    /** JSON objects holding different layers of config information. */
    public final JSONObject[] layers = new JSONObject[5];

    /** The anonymous ID */
    public final String anonId;

    /**
     * Layer 0 holds the built-in defaults and is never persisted. Layers 1-3 are reloaded from
     * "Melvalor-config". Layer 4 always starts empty, because save never writes it.
     */
    public RemoteConfig() {
        // Init each layer
        this.layers[0] = new JSONObject();
        this.layers[1] = new JSONObject();
        this.layers[2] = new JSONObject();
        this.layers[3] = new JSONObject();
        this.layers[4] = new JSONObject();

        // DEFAULTS
        JSONUtil.put(this.layers[0], "__updated", 0L);
        JSONUtil.put(this.layers[0], "usePushNotifications", false);
        JSONUtil.put(this.layers[0], "disable", false);
        JSONUtil.put(this.layers[0], "trackForeground", true);
        JSONUtil.put(this.layers[0], "trackBackground", true);
        JSONUtil.put(this.layers[0], "trackLaunch", true);
        JSONUtil.put(this.layers[0], "trackInstallUpgrade", true);
        JSONUtil.put(this.layers[0], "trackOrientation", false);
        JSONUtil.put(this.layers[0], "callHandlersSafely", false);

        JSONUtil.put(this.layers[0], "port", 443);
        JSONUtil.put(this.layers[0], "protocol", "https");
        JSONUtil.put(this.layers[0], "configMaxAge", 120);
        JSONUtil.put(this.layers[0], "testExperienceTimeout", 30 * 60);
        JSONUtil.put(this.layers[0], "delayOnResume", 0);
        JSONUtil.put(this.layers[0], "useCDN", true);
        JSONUtil.put(this.layers[0], "timeOnPageTimeout", 120);
        JSONUtil.put(this.layers[0], "maxScreens", 50);
        JSONUtil.put(this.layers[0], "maxEventsInQueue", 1000);
        JSONUtil.put(this.layers[0], "campaignDispatchTimeout", 5);
        // BaseCampaign multiplies this by 1000, so 300 makes a campaign without a ttl expire five
        // minutes after receipt.
        JSONUtil.put(this.layers[0], "campaignTTL", 300);
        JSONUtil.put(this.layers[0], "eventThrottleLimit", 50);
        JSONUtil.put(this.layers[0], "eventThrottleInterval", 10);
        JSONUtil.put(this.layers[0], "contextChecksAppState", true);
        JSONUtil.put(this.layers[0], "appStateThreshold", 0.3);
        JSONUtil.put(this.layers[0], "appStateUseTrim", true);
        JSONUtil.put(this.layers[0], "uiAnimAcrossActivities", true);
        JSONUtil.put(this.layers[0], "uiUseRawCoords", true);
        JSONUtil.put(this.layers[0], "uiUseDisplayFrame", true);
        JSONUtil.put(this.layers[0], "uiUseDisplaySize", true);
        JSONUtil.put(this.layers[0], "velMaxSamples", 20);
        JSONUtil.put(this.layers[0], "velLookbackInterval", 0.1);
        JSONUtil.put(this.layers[0], "connectTimeout", 15.0);
        JSONUtil.put(this.layers[0], "readTimeout", 30.0);

        // Miscellaneous flags
        JSONUtil.put(this.layers[0], "allowPushTokenFetch", true);
        JSONUtil.put(this.layers[0], "designerAlertTime", 3.0);

        // Load persisted layers
        JSONObject persistentLayers = Persistence.loadJSONFromFile("Melvalor-config");
        // When nothing is loaded, every layer stays empty. A saved layer replaces its empty one
        // only if its key is present.
        if (persistentLayers != null) {
            JSONObject clientLayer;
            clientLayer = JSONUtil.getJSONObject(persistentLayers, "client");
            if (clientLayer != null) this.layers[1] = clientLayer;
            clientLayer = JSONUtil.getJSONObject(persistentLayers, "sdk");
            if (clientLayer != null) this.layers[2] = clientLayer;
            JSONObject serverLayer  = JSONUtil.getJSONObject(persistentLayers, "server");
            if (serverLayer != null) this.layers[3] = serverLayer;
        }

        // Determine anon id
        String stashedAnonId = (String)getValueFromLayer(String.class, "__anonId", 2, false);
        // The id is read without the main-thread assertion and lives in layer 2, which save
        // persists, so it stays the same across restarts.
        boolean unsetAnonId = stashedAnonId == null;
        if (!unsetAnonId) {
            this.anonId = stashedAnonId;
        } else {
            // On first run, a random UUID is stored in layer 2 and saved on the main thread, so
            // later runs reuse it.
            this.anonId = UUID.randomUUID().toString();
            JSONUtil.put(this.layers[2], "__anonId", this.anonId);
            Logger.log(3000, "Config", null, "Generated anon id: ", this.anonId);
            SafetyUtil.runOnMain(new SaveConfigTask(this));
        }
    }

    /**
     * @param json a JSONObject representing a particular config layer
     * @param layer the layer represented by the json arg, used for logging
     * @return a shallow copy without entries that have an invalid key, a null value or a value of an
     *  unsupported type, or null if the copy fails
     */
    public static JSONObject filterLayer(JSONObject json, int layer) {
        // Keys are iterated on the original while entries are removed from the copy, so removal
        // does not disturb the iteration.
        JSONObject copy = JSONUtil.shallowCopy(json);
        if (copy == null) return null;

        for (Iterator<String> keysIter = json.keys(); keysIter.hasNext(); ) {
            String key = keysIter.next();
            Object value = JSONUtil.get(copy, key);
            if (StringUtil.isValid(key) && value != null) {
                if (value == JSONObject.NULL) continue;

                // Check primitive class types
                Class clazz = value.getClass();
                // The class must match exactly, so other Number types such as Float or BigDecimal
                // are removed.
                boolean keep = clazz.equals(String.class) ||
                       clazz.equals(Long.class) ||
                       clazz.equals(Double.class) ||
                       clazz.equals(Integer.class) ||
                       clazz.equals(Boolean.class) ||
                       clazz.equals(JSONObject.class) ||
                       clazz.equals(JSONArray.class);
                if (keep) continue;
            }
            // Reached for invalid keys, Java-null values and values of unsupported types.
            Logger.log(2000, "Config", null, "Filter rejecting entry: layer ", Integer.toString(layer), " key ", key, " value ", value == null ? null : value.toString());
            copy.remove(key);
        }
        return copy;
    }

    /** @see #getValue */
    public Boolean getBoolean(String key) {
        return (Boolean)getValue(Boolean.class, key, true);
    }

    /** @see #getValue */
    public Double getDouble(String key) {
        Number number = (Number)getValue(Number.class, key, true);
        return number != null ? number.doubleValue() : null;
    }

    /**
     * @param layer index of the layer: 0 defaults, 1 client, 2 SDK, 3 server; higher layers take
     *  precedence
     * @return true if the layer is invalid or empty (number of keys, not elements), false otherwise
     */
    public boolean isLayerEmpty(int layer) {
        // An out-of-range index counts as empty; for example, isLayerEmpty(7) is true. A layer
        // holding only __updated is not empty.
        return (layer < 0 || layer >= this.layers.length) || (this.layers[layer].length() == 0);
    }

    /** @see #getValue */
    public Integer getInt(String key) {
        Number number = (Number)getValue(Number.class, key, true);
        // Any Number is accepted and truncated; for example, 0.3 gives 0.
        return number != null ? number.intValue() : null;
    }

    /**
     * @param key the config key
     * @param checkMain true to assert main thread
     * @return the value of the requested type from the highest layer that has it, or null if it
     *  cannot be found
     */
    public Object getValue(Class type, String key, boolean checkMain) {
        if (checkMain) SafetyUtil.assertOnMain();
        if (StringUtil.isValid(key)) {
            // Searches from layer 4 down to layer 0, so a server value overrides an SDK value,
            // which overrides a client value, which overrides a default.
            for (int i = this.layers.length - 1; i >= 0; i--) {
                Object value = getValueFromLayer(type, key, i, checkMain);
                if (value != null) return value;
            }
        }
        return null;
    }

    /**
     * @param layer index of the layer: 0 defaults, 1 client, 2 SDK, 3 server; higher layers take
     *  precedence
     * @param key the config key
     * @param checkMain true to assert main thread
     * @return the value of the requested type at key in the requested layer, or null if it cannot
     *  be found
     */
    public Object getValueFromLayer(Class type, String key, int layer, boolean checkMain) {
        if (checkMain) SafetyUtil.assertOnMain();
        if (StringUtil.isValid(key) && layer >= 0 && layer < this.layers.length) {
            return JSONUtil.objectOfType(type, key, this.layers[layer]);
        }
        return null;
    }

    /**
     * Replaces a whole layer; ignored for layers other than 1, 3 and 4.
     *
     * @param newLayer to replace the layer; will be filtered as described by filterLayer
     * @param layer index of the layer: 0 defaults, 1 client, 2 SDK, 3 server; higher layers take
     *  precedence
     */
    public void replaceLayer(JSONObject newLayer, int layer) {
        SafetyUtil.assertOnMain();
        // Layers 0 and 2 cannot be replaced, which keeps the defaults and the SDK layer holding
        // __anonId intact.
        if (layer != 1 && layer != 3 && layer != 4) {
            Logger.log(2000, "Config", null, "Ignoring attempt to replace layer ", Integer.toString(layer));
            return;
        }

        JSONObject filteredLayer = filterLayer(newLayer, layer);
        if (filteredLayer == null) return;
        // Stamped after filtering, so every replaced layer always carries __updated.
        JSONUtil.put(filteredLayer, "__updated", System.currentTimeMillis());

        this.layers[layer] = filteredLayer;
        // Layer 4 is replaced in memory, but save writes only layers 1-3, so its values do not
        // survive a restart.
        save();
    }

    /** Saves layers 1-3 to file. */
    public void save() {
        SafetyUtil.assertOnMain();
        // These keys must match the ones the constructor reads back.
        JSONObject layers = new JSONObject();
        JSONUtil.put(layers, "client", this.layers[1]);
        JSONUtil.put(layers, "sdk", this.layers[2]);
        JSONUtil.put(layers, "server", this.layers[3]);
        String layerString = layers.toString();
        Logger.log(4000, "Config", null, "Saving: ", layerString);
        Persistence.saveRawJSONToFile("Melvalor-config", layerString);
    }

    /**
     * Adds/replaces keys in a layer; ignored for layers other than 2, 3 and 4.
     *
     * @param newLayer to add/replace; will be filtered as described above in filterLayer
     * @param layer index of the layer: 0 defaults, 1 client, 2 SDK, 3 server; higher layers take
     *  precedence
     */
    public void mergeLayer(JSONObject newLayer, int layer) {
        SafetyUtil.assertOnMain();
        // Layers 0 and 1 cannot be merged into; layer 1 changes only through replaceLayer.
        if (layer != 2 && layer != 3 && layer != 4) {
            Logger.log(2000, "Config", null, "Ignoring attempt to set layer ", Integer.toString(layer));
            return;
        }

        JSONObject filteredLayer = filterLayer(newLayer, layer);
        if (filteredLayer == null) return;
        JSONUtil.put(filteredLayer, "__updated", System.currentTimeMillis());

        JSONObject oldLayer = this.layers[layer];
        // Keys already in the layer but absent from newLayer are kept; keys present in both are
        // overwritten.
        JSONUtil.putAll(oldLayer, filteredLayer);
        save();
    }

    /**
     * Marks the server layer as outdated.
     */
    public void resetServerLayer() {
        SafetyUtil.assertOnMain();

        SafetyUtil.assertOnMain();
        // __updated is zeroed only when it is present as a Long.
        Long updated = 3 < this.layers.length
                ? JSONUtil.objectOfType(Long.class, "__updated", this.layers[3])
                : null;
        if (updated != null) {
            // Zeroing the timestamp marks the server layer as outdated while keeping its values
            // usable.
            JSONUtil.put(this.layers[3], "__updated", 0L);
        }

        // Clear the last-modified marker
        JSONObject server = this.layers[3];
        if (server != null)
            JSONUtil.put(server, "__lastModified", null);
    }
}
