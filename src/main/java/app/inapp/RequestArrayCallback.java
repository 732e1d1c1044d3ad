/*
 * Receives a completed request's owner, UUID, response and deserialized JSON array through a
 * single method.
 */
package app.inapp;

import java.util.UUID;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

import org.json.JSONArray;

public interface RequestArrayCallback {
    void onArrayResponse(
            Object owner,
            UUID id,
            MelvalorHttpResponse response,
            JSONArray deserialized);
}
