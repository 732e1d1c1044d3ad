// Stand-in for the Glassbox session-recording SDK's JsonModel (the SDK is not served by any registry).
package com.soltefen.mobile.model.json;

import org.json.JSONObject;

/** A model that the SDK reports as JSON. */
public interface JsonModel {
    JSONObject toJson();
}
