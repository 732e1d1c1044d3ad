/*
 * Builds and dispatches HTTP requests for the library. buildUrls turns the settings into the
 * config and events base URIs. Request appends paths and query parameters to such a URI and packs
 * any body into gzip-compressed bytes with matching headers. send opens the connection and hands
 * it to an HttpSendTask on a background thread. Setup failures are recorded rather than
 * propagated: Request keeps the first one in its exception field with url or postData left null,
 * and send turns a missing connection or a rejected task into a response posted through
 * postResponse. settings must be assigned before buildUrls or send reads from it.
 */
package com.melvalor.android.internal;

import app.binding.StringHelpers;

import android.net.Uri;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.RejectedExecutionException;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

import app.inapp.RemoteConfig;
import app.inapp.HttpSendTask;
import app.inapp.ResponseHandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melvalor.android.internal.util.NetworkingUtil;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;
import app.inapp.RequestErrorCallback;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Sender {
    /**
     * Source of account, dataset, domain, port, protocol, useCDN, urlConfig, urlEvents and both
     * timeouts; buildUrls dereferences it at once, and send does once a connection exists.
     */
    public RemoteConfig settings;
    /**
     * Base URI for fetching config, set by buildUrls; null when urlConfig cannot be parsed and
     * account, dataset and domain are not all valid, or when building the fallback throws.
     */
    public Uri configUrl;
    /**
     * Base URI for sending events, set by buildUrls under the same rules as configUrl.
     */
    public Uri eventsUrl;

    // Hands the result of a request back on the main thread.
    public final void postResponse(Request request, MelvalorHttpResponse response, Exception e) {
        // The task gets this sender, the request, the response and the exception; both calls in
        // this class pass a null response.
        SafetyUtil.runAsyncOnHandler(SafetyUtil.sMainHandler, new FailureResponseTask(this, request, response, e));
    }

    /**
     * When the URL is null or openConnection throws, the cause is kept in request.exception and no
     * background task starts. The caller gets the failure through postResponse instead.
     */
    public final void send(Request request, ResponseHandler handler) {
        // request.url is null when the Request constructor could not build it, so that earlier
        // failure reaches the caller here as a connection failure.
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
            // Returning here keeps a null connection from reaching HttpSendTask; the wrapper
            // exception carries the original cause.
            postResponse(request, null, e);
            return;
        }
        // Timeouts are configured in seconds, defaulting to 15s connect and 30s read.
        Double connectTimeout = settings.getDouble("connectTimeout");
        // Example: connectTimeout 2.5 gives 2500 ms; a missing, zero or negative value gives 15000
        // ms. The int cast truncates, so 0.0005 gives 0.
        int connectTimeoutMillis = (int) ((connectTimeout == null || connectTimeout <= 0.0 ? 15.0 : connectTimeout) * 1000.0);
        Double readTimeout = settings.getDouble("readTimeout");
        int readTimeoutMillis = (int) ((readTimeout == null || readTimeout <= 0.0 ? 30.0 : readTimeout) * 1000.0);
        // A false result means the task was not accepted. The ResponseHandler is only given to
        // HttpSendTask, so on this path the caller hears of the failure only through postResponse.
        if (!SafetyUtil.runInBackground(new HttpSendTask(this, request, connection, connectTimeoutMillis, readTimeoutMillis, handler))) {
            RejectedExecutionException e = new RejectedExecutionException("Request runnable rejected");
            SafetyUtil.assertFail(1000, "Sender exception", e, true);
            postResponse(request, null, e);
        }
    }

    /**
     * Fills configUrl and eventsUrl. An urlConfig or urlEvents string is used as given; the
     * fallbacks below run only when Uri.parse throws, which it does for a null string, so a
     * missing key leads to the built default.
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
            // Only a present but unparsable string is logged; a missing key falls back silently.
            if (StringUtil.isValid(backupUrl)) {
                Logger.log(2000, "Sender", e, "Falling back to default URL for config, issue getting Uri from ", backupUrl);
            }
            if (StringUtil.isValid(account) && StringUtil.isValid(dataset) && StringUtil.isValid(domain)) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme(protocol);
                // The config host is the settings domain only when useCDN is explicitly false;
                // null or true uses the CDN host. Example: protocol https, port 443, dataset d1,
                // account abc and useCDN unset give scheme https, the CDN host with :443, path
                // api/dataset/d1/appConfig and query _ak=abc.
                builder.encodedAuthority(((useCdn != null && !useCdn) ? domain : "cdn.melvalor.com") + ":" + port);
                builder.appendPath("api").appendPath("dataset").appendPath(dataset).appendPath("appConfig");
                builder.appendQueryParameter("_ak", account);
                try {
                    configUrl = builder.build();
                } catch (Exception e2) {
                    Logger.log(1000, "Sender", e2, "Could not build URL for retrieving config: issue with ", builder.toString());
                    configUrl = null;
                }
            } else {
                // The warning is skipped while settings layer 1 is empty; configUrl ends up null
                // either way.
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
                // Events always go to the domain and never to the CDN host. With the same example
                // values the path is mr/dataset/d1 and the query is _ak=abc.
                builder.encodedAuthority(domain + ":" + port);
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

    /**
     * One HTTP request prepared before sending: the full URL, the gzip-compressed body, its
     * headers and the first failure met while building them. The constructor does all of this
     * work.
     */
    public static class Request {
        /**
         * Gzip-compressed body; null when there is no body or building it failed.
         */
        public byte[] postData;
        /**
         * Content-Type is put before compressing, but Content-Encoding is added only after the
         * body compresses without error.
         */
        public final HashMap<String,String> headers;
        public final URL url;
        public final String type;
        /**
         * First failure met while building the URL or body; later failures in the constructor do
         * not replace it. send also stores connection failures here.
         */
        public Exception exception;

        /**
         * Random per request, and reused as the multipart boundary.
         */
        public final UUID requestId;
        public final WeakReference<RequestErrorCallback> callbackRef;

        /**
         * Allowed values for type; source retention makes this a compile-time marker only.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            String EVENTS = "events";
            String CONFIG = "config";
        }

        /**
         * Only JSON-array bodies can be made through this public constructor; the object, raw
         * bytes and MIME type arguments are passed as null.
         */
        public Request(String type, Uri baseUrl, ArrayList<String> paths, HashMap<String, String> queryParams, JSONArray postData, WeakReference<RequestErrorCallback> callbackRef) {
            this(type, baseUrl, paths, queryParams, postData, null, null, null, callbackRef);
        }

        private Request(@NonNull String type, @Nullable Uri baseUrlToModify, @Nullable List<String> appendingPaths, @Nullable Map<String, String> queryParams, @Nullable JSONArray postData, @Nullable JSONObject postDataObject, @Nullable byte[] postDataBytes, @Nullable String postDataMimeType, @Nullable WeakReference<RequestErrorCallback> callbackRef) {
            this.postData = null;
            headers = new HashMap<>();
            requestId = UUID.randomUUID();

            this.type = type;
            this.callbackRef = callbackRef;

            // uriStr holds the best string known so far, so the failure message still shows the
            // base URI when a later step fails.
            String uriStr = baseUrlToModify == null ? null : baseUrlToModify.toString();
            URL url;
            try {
                Uri uri = baseUrlToModify;
                // Paths are appended only when a base exists. With a null base, uri stays null,
                // because addQueryParams returns a null source unchanged, and the check below
                // throws.
                if (appendingPaths != null && baseUrlToModify != null) {
                    Uri.Builder builder = baseUrlToModify.buildUpon();

                    for (String path : appendingPaths) {
                        builder.appendPath(path);
                    }

                    uri = builder.build();
                }

                if (queryParams != null) {
                    // addQueryParams drops invalid keys and values, sorts the rest and returns
                    // null if building fails; the null check below turns that into an exception.
                    uri = NetworkingUtil.addQueryParams(queryParams, uri);
                }

                if (uri == null) {
                    throw new NullPointerException("Uri null");
                } else {
                    uriStr = uri.toString();
                }

                // new URL throws MalformedURLException for a string without a known protocol, and
                // the catch records it.
                url = new URL(uriStr);
            } catch (Exception x) {
                url = null;

                if (exception == null) {
                    exception = x;
                }

                SafetyUtil.assertFail(1000, "Sender issue with " + type
                        + " url: " + uriStr
                        + " paths: " + (appendingPaths == null ? "null" : appendingPaths.toString())
                        + " queries: " + (queryParams == null ? "null" : queryParams.toString())
                        , x, false);
            }

            this.url = url;

            // early return, won't have postData if this url is unavailable.
            if (this.exception != null) {
                return;
            }

            if (postData != null || postDataObject != null || postDataBytes != null) {
                // Raw bytes and their MIME type must come together. Bytes without a valid type, or
                // a valid type without bytes, stop here with no body and no headers.
                if (!StringUtil.isValid(postDataMimeType) && postDataBytes != null
                        || (StringUtil.isValid(postDataMimeType) && postDataBytes == null)) {
                    // this indicates a code error
                    RuntimeException x = new RuntimeException("Unable to send request, postData and postDataMimeType must exist as pair.");
                    if (exception == null) {
                        exception = x;
                    }

                    SafetyUtil.assertFail(1000, "Sender exception", x, true);
                    return;
                }

                String postDataJsonString = null;
                if (postData != null) {
                    postDataJsonString = postData.toString();
                    if (postDataJsonString == null) {
                        RuntimeException x = new RuntimeException("Unable to send request, could not serialize JSON");
                        if (exception == null) {
                            exception = x;
                        }

                        SafetyUtil.assertFail(1000, "Sender exception", x, true);
                        return;
                    }
                }
                // When both a JSON array and a JSON object are given, the object's text replaces
                // the array's.
                if (postDataObject != null) {
                    postDataJsonString = postDataObject.toString();
                    if (postDataJsonString == null) {
                        RuntimeException x = new RuntimeException("Unable to send request, could not serialize JSON");

                        if (exception == null) {
                            exception = x;
                        }

                        SafetyUtil.assertFail(1000, "Sender exception", x, true);
                        return;
                    }
                }

                OutputStream gzipStream = null;
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                try {
                    gzipStream = new GZIPOutputStream(dataStream);
                    // JSON plus raw bytes makes a two-part multipart body: the JSON part named
                    // meta, then the bytes.
                    if (postDataJsonString != null && postDataBytes != null) {
                        String boundary = requestId.toString();
                        headers.put("Content-Type", "multipart/form-data; boundary=" + boundary);

                        gzipStream.write(("--" + boundary + "\r\n").getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write("Content-Disposition: form-data; name=\"meta\"\r\n".getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write("Content-Type: application/json\r\n\r\n".getBytes(Constants.CHARSET_UTF_8));

                        gzipStream.write(postDataJsonString.getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write("\r\n".getBytes(Constants.CHARSET_UTF_8));

                        // The second part is named by the MIME type's main type: image/png gives
                        // image, while png (no slash) or /png (slash at index 0) gives undefined.
                        int slash = postDataMimeType.indexOf('/');
                        String mainType =
                                slash > 0
                                ? postDataMimeType.substring(0, slash)
                                : "undefined";

                        gzipStream.write(("--" + boundary + "\r\n").getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write(("Content-Disposition: form-data; "
                                + "name=\"" + mainType + "\"; size=" + String.valueOf(postDataBytes.length) + "\r\n").getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write(("Content-Type: " + postDataMimeType + "\r\n" + "\r\n").getBytes(Constants.CHARSET_UTF_8));

                        gzipStream.write(postDataBytes);
                        gzipStream.write("\r\n".getBytes(Constants.CHARSET_UTF_8));

                        // The closing delimiter adds -- after the boundary, which ends the
                        // multipart body.
                        gzipStream.write(("--" + boundary + "--" + "\r\n").getBytes(Constants.CHARSET_UTF_8));
                    } else if (postDataJsonString != null) {
                        // json
                        headers.put("Content-Type", "application/json;charset=utf-8");
                        gzipStream.write(postDataJsonString.getBytes(Constants.CHARSET_UTF_8));
                    } else {
                        // mime type explicitly provided. The bytes themselves maybe binary
                        // (like an image, thumbnail, drawing, etc)
                        headers.put("Content-Type", postDataMimeType);
                        gzipStream.write(postDataBytes);
                    }
                    // close must come before toByteArray, because closing writes the gzip trailer;
                    // taking the bytes before that would yield an incomplete gzip stream.
                    gzipStream.flush();
                    gzipStream.close();

                    // The whole body, multipart delimiters included, is compressed, so the gzip
                    // Content-Encoding covers all of it.
                    this.postData = dataStream.toByteArray();

                    headers.put("Content-Encoding", "gzip");
                } catch(Exception x) {
                    if (exception == null) {
                        exception = x;
                    }
                    SafetyUtil.assertFail(1000, "Sender exception, unable to create request", x, true);
                } finally {
                    // Closes the stream on the failure paths where the close above was not
                    // reached.
                    SafetyUtil.closeSafely(gzipStream, true);
                }
            }
        }
    }
}
