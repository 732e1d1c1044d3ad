/*
 * Receives a failed request's owner, UUID, response and the exception that ended it through a
 * single method.
 */
package app.inapp;

import java.util.UUID;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

public interface RequestErrorCallback {
    void onError(
            Object owner,
            UUID id,
            MelvalorHttpResponse response,
            Exception exception);
}
