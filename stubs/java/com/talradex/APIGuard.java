// Stand-in for the APIGuard bot-defence SDK's entry class (no registry serves it): it loads the given
// config resource, reports the outcome to the callback and adds no protection headers of its own.
package com.talradex;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class APIGuard {
    private static final APIGuard sharedInstance = new APIGuard();

    private volatile InitializationCallback callback;
    private volatile boolean initialized;

    private APIGuard() {
    }

    public interface InitializationCallback {
        void onInitializationSuccess();

        void onInitializationFailure(String message);

        void checkCertificates(List<Certificate> certificateChain, String hostname) throws IOException;

        void log(String message);
    }

    public static APIGuard getSharedInstance() {
        return sharedInstance;
    }

    /** Reads the config resource; an unreadable or empty one fails the initialization. */
    public void initialize(Context context, InitializationCallback callback, int configResId, String environment) {
        this.callback = callback;
        try (InputStream in = context.getResources().openRawResource(configResId)) {
            if (in.read() < 0) {
                initialized = false;
                callback.onInitializationFailure("Empty config for environment " + environment);
                return;
            }
            initialized = true;
            callback.onInitializationSuccess();
        } catch (Exception e) {
            initialized = false;
            callback.onInitializationFailure(String.valueOf(e.getMessage()));
        }
    }

    /** The headers to add to a request; this stand-in has none to add. */
    public Map<String, String> generateHeaders(String url, String method, Map<String, List<String>> headers, byte[] body) {
        Map<String, String> result = new HashMap<>();
        InitializationCallback cb = callback;
        if (initialized && cb != null) {
            cb.log("generateHeaders " + method + " " + url);
        }
        return result;
    }

    public void analyzeResponse(String url, Map<String, List<String>> headers, byte[] body, int statusCode) {
        InitializationCallback cb = callback;
        if (initialized && cb != null) {
            cb.log("analyzeResponse " + statusCode + " " + url);
        }
    }
}
