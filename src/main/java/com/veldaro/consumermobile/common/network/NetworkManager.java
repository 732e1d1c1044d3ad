package com.veldaro.consumermobile.common.network;

/**
 * Callbacks that screens give to the network layer.
 */
public final class NetworkManager {

    private NetworkManager() {
    }

    /**
     * Implemented by screens that end the session when a request comes back unauthorized.
     */
    public interface GenericNetworkCallback {
        void unauthorized();
    }
}
