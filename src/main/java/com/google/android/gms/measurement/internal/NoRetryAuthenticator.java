package com.google.android.gms.measurement.internal;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * The 401 handler of the app's API clients (ApiClientInterface builds it with type 22). It sends
 * no second request: the 401 reaches the caller as an ApiException, and the app's workers sign in
 * again with their own re-authentication flow.
 */
public final class NoRetryAuthenticator implements Authenticator {
    public final int type;

    public NoRetryAuthenticator(int type) {
        this.type = type;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        return null;
    }
}
