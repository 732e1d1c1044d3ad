package app.garsatia.request;

import com.garsatia.core.callback.GarsatiaRequestCallback;
import com.garsatia.core.model.Events;
import com.garsatia.core.model.GarsatiaJSONError;
import com.garsatia.core.model.SharedPackages;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contains logic for sending event requests
 */
public interface RequestDispatcher {

    /**
     * Default-argument bridge for retryFailedEnqueue; bit 2 of the mask selects the default flag.
     */
    static void retryFailedEnqueue$default(RequestDispatcher dispatcher, GarsatiaJSONError terminator, boolean clearInterceptionCache, int mask, Object marker) {
        // A non-null marker signals a super call with defaults, which this bridge refuses.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: retryFailedEnqueue");
        }
        // Bit 2 set means clearInterceptionCache becomes false, whatever value was passed.
        dispatcher.retryFailedEnqueue(terminator, (mask & 2) != 0 ? false : clearInterceptionCache);
    }

    /**
     * Default-argument bridge for prepareRequest; bits 4 and 8 of the mask select null defaults.
     */
    static RequestDispatcher prepareRequest$default(RequestDispatcher dispatcher, Events events, String deviceId, SharedPackages sharedPackages, String workerTags, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: prepareRequest");
        }
        // Bit 4 nulls sharedPackages and bit 8 nulls workerTags; events and deviceId always pass
        // through. Mask 12 nulls both, mask 4 only sharedPackages.
        return dispatcher.prepareRequest(events, deviceId, (mask & 4) != 0 ? null : sharedPackages, (mask & 8) != 0 ? null : workerTags);
    }

    @NotNull RequestDispatcher prepareRequest(@NotNull Events events, @NotNull String deviceId, @Nullable SharedPackages sharedPackages, @Nullable String workerTags);

    void registerCallback(@Nullable GarsatiaRequestCallback callback);

    /**
     * Enqueue failed event queue
     */
    void retryFailedEnqueue(@NotNull GarsatiaJSONError terminator, boolean clearInterceptionCache);
}
