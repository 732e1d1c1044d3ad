package app.inapp;

import java.util.UUID;

import kotlinx.coroutines.flow.b3_2;

import org.json.JSONArray;

public interface RequestArrayCallback {
    /**
     * Receives an event response already parsed into a JSONArray, alongside the raw response.
     */
    void onArrayResponse(
            Object owner,
            UUID id,
            b3_2 response,
            JSONArray deserialized);
}
