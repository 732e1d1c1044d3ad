package app.inapp;

import java.util.UUID;

import kotlinx.coroutines.flow.b3_2;

public interface RequestErrorCallback {
    /**
     * Called for a failed request. exception carries the cause of the failure.
     */
    void onError(
            Object owner,
            UUID id,
            b3_2 response,
            Exception exception);
}
