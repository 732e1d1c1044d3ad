package com.melvalor.android.internal;

import app.binding.StringHelpers;

import android.net.Uri;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.RejectedExecutionException;

import kotlinx.coroutines.flow.b3_2;

import app.inapp.RemoteConfig;
import app.inapp.HttpSendTask;
import app.inapp.ResponseHandler;

/**
 * Builds the config and events URLs from settings and hands each request to a background task.
 * Every failure is still reported through postResponse.
 */
public final class Sender {
    public RemoteConfig settings;
    public Uri configUrl;
    public Uri eventsUrl;

    // Hands the result of a request back on the main thread.
    public final void postResponse(Sender$Request request, b3_2 response, Exception e) {
        SafetyUtil.runAsyncOnHandler(SafetyUtil.sMainHandler, new FailureResponseTask(this, request, response, e));
    }

    /**
     * When the URL is null or openConnection throws, the cause is kept in request.exception and no
     * background task starts. The caller gets the failure through postResponse instead.
     */
    public final void send(Sender$Request request, ResponseHandler handler) {
        URL url = request.url;
        HttpURLConnection connection;
        if (url == null) {
            request.exception = new Exception("Request URL is null");
            connection = null;
        } else {
            try {
                connection = (HttpURLConnection) url.openConnection();
            } catch (Exception e) {
                request.exception = e;
                connection = null;
            }
        }
        if (connection == null) {
            // The message joins the wrapper text and the cause, e.g. "Sender exception: Could not
            // create connection " followed by the cause's toString(), or nothing when request.exception is
            // null.
            Exception e = new Exception("Could not create connection", request.exception);
            StringBuilder builder = new StringBuilder("Sender exception: ").append(e.getMessage()).append(" ");
            Exception cause = request.exception;
            SafetyUtil.assertFail(1000, builder.append(cause == null ? "" : cause.toString()).toString(), e, false);
            postResponse(request, null, e);
            return;
        }
        // Timeouts are configured in seconds, defaulting to 15s connect and 30s read.
        Double connectTimeout = settings.getDouble("connectTimeout");
        // Zero, negative and missing values all fall back to the default. Example: 2.5 gives 2500
        // ms, while 0 or null gives 15000 ms. The int cast drops fractions of a millisecond.
        int connectTimeoutMillis = (int) ((connectTimeout == null || connectTimeout <= 0.0 ? 15.0 : connectTimeout) * 1000.0);
        Double readTimeout = settings.getDouble("readTimeout");
        int readTimeoutMillis = (int) ((readTimeout == null || readTimeout <= 0.0 ? 30.0 : readTimeout) * 1000.0);
        // If the background executor rejects the task, the caller still gets a response carrying
        // the rejection.
        if (!SafetyUtil.runInBackground(new HttpSendTask(this, request, connection, connectTimeoutMillis, readTimeoutMillis, handler))) {
            RejectedExecutionException e = new RejectedExecutionException("Request runnable rejected");
            SafetyUtil.assertFail(1000, "Sender exception", e, true);
            postResponse(request, null, e);
        }
    }

    /**
     * An explicit urlConfig or urlEvents value wins. The URLs built from account, dataset and
     * domain are used only when parsing that value throws.
     */
    public final void buildUrls() {
        String account = (String) settings.getValue(String.class, "account", false);
        String dataset = (String) settings.getValue(String.class, "dataset", false);
        Integer port = (Integer) settings.getValue(Integer.class, "port", false);
        String domain = (String) settings.getValue(String.class, "domain", false);
        String protocol = (String) settings.getValue(String.class, "protocol", false);
        Boolean useCdn = (Boolean) settings.getValue(Boolean.class, "useCDN", false);
        // Example: account "abc" with no valid domain gives "abc.melvalor.com".
        if (!StringUtil.isValid(domain)) domain = StringHelpers.concat2(account, ".melvalor.com");

        String backupUrl = (String) settings.getValue(String.class, "urlConfig", false);
        try {
            configUrl = Uri.parse(backupUrl);
        } catch (Exception e) {
            if (StringUtil.isValid(backupUrl)) {
                Logger.log(2000, "Sender", e, "Falling back to default URL for config, issue getting Uri from ", backupUrl);
            }
            if (StringUtil.isValid(account) && StringUtil.isValid(dataset) && StringUtil.isValid(domain)) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme(protocol);
                // The config host is the CDN unless useCDN is explicitly false, so a missing flag
                // also selects the CDN.
                builder.encodedAuthority(((useCdn != null && !useCdn) ? domain : "cdn.melvalor.com") + ":" + port);
                // Example: /api/dataset/<dataset>/appConfig?_ak=<account>.
                builder.appendPath("api").appendPath("dataset").appendPath(dataset).appendPath("appConfig");
                builder.appendQueryParameter("_ak", account);
                try {
                    configUrl = builder.build();
                } catch (Exception e2) {
                    Logger.log(1000, "Sender", e2, "Could not build URL for retrieving config: issue with ", builder.toString());
                    configUrl = null;
                }
            } else {
                if(!settings.isLayerEmpty(1)) {
                    Logger.log(2000, "Sender", e,"Could not build URL for retrieving config: account, dataset or domain invalid");
                }
                configUrl = null;
            }
        }

        backupUrl = (String) settings.getValue(String.class, "urlEvents", false);
        try {
            eventsUrl = Uri.parse(backupUrl);
        } catch (Exception e) {
            if (StringUtil.isValid(backupUrl)) {
                Logger.log(2000, "Sender", e, "Falling back to default URL for events, issue with ", backupUrl);
            }
            if (StringUtil.isValid(account) && StringUtil.isValid(dataset) && StringUtil.isValid(domain)) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme(protocol);
                // The events URL always uses the domain and never the CDN host.
                builder.encodedAuthority(domain + ":" + port);
                // Example: /mr/dataset/<dataset>?_ak=<account>.
                builder.appendPath("mr").appendPath("dataset").appendPath(dataset);
                builder.appendQueryParameter("_ak", account);
                try {
                    eventsUrl = builder.build();
                } catch (Exception e2) {
                    Logger.log(1000, "Sender", e2, "Could not build URL for sending events, issue with ", builder.toString());
                    eventsUrl = null;
                }
            } else {
                if(!settings.isLayerEmpty(1)) {
                    Logger.log(2000, "Sender", e,"Could not build URL for sending events: account, dataset or domain invalid");
                }
                eventsUrl = null;
            }
        }
    }

}
