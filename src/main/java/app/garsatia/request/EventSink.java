/*
 * Declares the outbound channel for events, shared packages, plain messages, fingerprint payloads
 * and mobile errors; how they are sent is left to implementations.
 */
package app.garsatia.request;

import com.garsatia.core.callback.GarsatiaRequestCallback;
import com.garsatia.core.model.Events;
import com.garsatia.core.model.MobileError;
import com.garsatia.core.model.Payload;
import com.garsatia.core.model.SharedPackages;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface for sending events, shared packages, messages and mobile errors
 */
public interface EventSink {
    /**
     * The callback may be null here, unlike sendSharedPackages, so implementations must cope with
     * no callback.
     */
    void sendEvents(@NotNull Events events, @Nullable GarsatiaRequestCallback requestCallback);

    void sendSharedPackages(@NotNull SharedPackages packages, @NotNull GarsatiaRequestCallback requestCallback);

    void sendMessage(@Nullable String message);

    /**
     * Pairs the payload with a RequestDispatcher instead of a callback.
     */
    void sendFingerprints(@NotNull Payload payload, @NotNull RequestDispatcher request);

    void sendMobileError(@NotNull MobileError error);
}
