/*
 * Forwards calls into the Glassbox agent through static methods. A cookie value goes to the
 * agent's cookie handler once the agent has started, and custom events are passed on with their
 * JSON properties converted to a map by JsonUtils.toMap.
 */
package com.soltefen.mobile;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CapacitorBridge {

    public static final Logger logger = LogFactory.getLogger(CapacitorBridge.class);

    public CapacitorBridge(){

    }

    public static void onBridgeReady(String clsCookie) {
        // A null cookie, or an agent that has not started yet, makes the call do nothing; the
        // value is not kept for a later call.
        if(Glassbox.isStarted() && clsCookie != null) {
            logger.log('i', "Setting cls cookie %s", clsCookie);
            Glassbox.agent.getCookieHandler().setClsCookie(clsCookie);
        }
    }

    public static void reportCustomEvent(String eventName,JSONObject properties) throws JSONException {
        // Any JSONException raised while converting the properties reaches the caller, and then no
        // event is reported.
        Glassbox.reportCustomEvent(eventName, JsonUtils.toMap(properties));
    }

}
