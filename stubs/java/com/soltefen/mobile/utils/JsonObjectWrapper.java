// Stand-in for the Glassbox session-recording SDK's JsonObjectWrapper (the SDK is not served by any registry).
package com.soltefen.mobile.utils;

import org.json.JSONObject;

/** The JSON object that the SDK's models write themselves into through JsonUtils.put. */
public class JsonObjectWrapper extends JSONObject {
}
