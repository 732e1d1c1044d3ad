/*
 * Base wrapper that configures a generated ApiClient once and runs calls through it. The
 * constructor order matters: setUpApi runs first, then an OkHttp client with no retries or
 * redirects, 25-second timeouts, a process-wide cache and three interceptors is installed, the
 * base path is trimmed and default headers for auth, language, screen density and app version are
 * added. Each execute records a start time, runs the call, then reads response headers to store a
 * phone-to-server clock offset and any ETag in preferences.
 */
package com.veldaro.consumermobile.common.network;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.measurement.internal.NoRetryAuthenticator;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.PackageUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.ServerTimeObject;
import com.veldaro.mbff.invoker.ApiClient;
import com.veldaro.mbff.invoker.ApiException;
import com.veldaro.mbff.invoker.ApiResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class ApiClientInterface {
    public static String HEADER_MBFF_CLIENT_VERSION = "Client-Version";
    public static String HEADER_SPLUNK_CLIENT_VERSION = "X-Client-Version";
    public static String HEADER_USER_AGENT = "User-Agent";
    public static final String HEADER_LABEL_AUTHORIZATION = "Authorization";
    private static final String IGNITE_VERSION_CONSTANT = "20.0.0";
    private static final int CACHE_SIZE_BYTES = 2 * 1024 * 1024;
    private static Cache sharedCache;
    protected static final int CONNECTION_TIMEOUT_SECONDS = 25;
    private final String TAG = ApiClientInterface.class.getSimpleName();
    /**
     * Written by onPreExecute and read by onPostExecute; -1 means no call has started on this
     * instance. There is one field per instance, so each offset uses the latest start time.
     */
    private long callStartTime = -1;
    protected String HEADER_DATE = "Date";
    protected String HEADER_CACHE = "Cache-Control";
    protected String HEADER_ETAG = "etag";
    protected String HEADER_LANGUAGE = "Accept-Language";
    protected String HEADER_PHONE_DENSITY = "Phone-Density";

    public abstract ApiClient getApi();

    public abstract void setUpApi();

    public ApiClientInterface(Context context, String token) {
        // Runs inside this constructor, before subclass field initializers; it must leave getApi
        // able to return a client, since every later step reaches it through getApiClient.
        setUpApi();
        OkHttpClient client = initializeOkHttp(context);
        setUpOkHttp(client);
        String trimmed = removeSlashesFromBasePath(getBasePath());
        setBasePath(trimmed);
        addAuthToken(token);
        addDefaultHeader(HEADER_LANGUAGE, Locale.getDefault().getLanguage());
        addDefaultHeader(HEADER_PHONE_DENSITY, String.valueOf(context.getResources().getDisplayMetrics().density));
        addDefaultHeader(HEADER_MBFF_CLIENT_VERSION, PackageUtil.getVersionNumber(context));
    }

    public String getBasePath() {
        return "https://orderz.shop.example/mbff/v1";
    }

    public void addAuthToken(String token) {
        addDefaultHeader(HEADER_LABEL_AUTHORIZATION, token);
    }

    public void addDefaultHeader(String key, String value) {
        getApiClient().addDefaultHeader(key, value);
    }

    public <T> T execute(Context context, Call call, Type returnType) throws ApiException {
        onPreExecute(context, call, returnType);

        // If this throws ApiException, onPostExecute is skipped, so a failed call stores no offset
        // or ETag.
        ApiResponse<T> response = getApiClient().execute(call, returnType);

        onPostExecute(context, response.getHeaders(), call);

        return response.getData();
    }

    public ApiClient getApiClient() {
        // Sets the connect timeout to 25 * 1000 = 25,000 ms on every access before returning the
        // client.
        return getApi().setConnectTimeout(CONNECTION_TIMEOUT_SECONDS * 1000);
    }

    public OkHttpClient initializeOkHttp(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(false);
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        builder.writeTimeout(Duration.ofSeconds(CONNECTION_TIMEOUT_SECONDS));
        builder.readTimeout(Duration.ofSeconds(CONNECTION_TIMEOUT_SECONDS));
        builder.dns(new com.google.android.gms.measurement.internal.SystemDns(21));
        builder.authenticator(new NoRetryAuthenticator(22));
        builder.cache(getSharedCache(context));
        // OkHttp runs application interceptors in the order added, so LoggingInterceptor sees the
        // request after the shape and user-agent interceptors have handled it.
        builder.addInterceptor(new ShapeInterceptor());
        builder.addInterceptor(new UserAgentInterceptor(getUserAgent(context)));
        builder.addInterceptor(new LoggingInterceptor());

        return builder.build();
    }

    /**
     * synchronized so concurrent first constructions create only one Cache; its directory comes
     * from whichever Context arrives first.
     */
    private static synchronized Cache getSharedCache(Context context) {
        if (sharedCache == null) {
            sharedCache = new Cache(new File(context.getCacheDir(), "http_cache"), CACHE_SIZE_BYTES);
        }
        return sharedCache;
    }

    public static String getUserAgent(Context context) {
        // Example: version 5.2.0, package com.app, SDK 34 and release 14 give Android
        // Application/5.2.0 (com.app; Android 34.14).
        return "Android Application/" + PackageUtil.getVersionNumber(context) +
                " (" + PackageUtil.getPackageName() + "; Android " + Build.VERSION.SDK_INT + "." + Build.VERSION.RELEASE + ")";
    }

    /**
     * Removes at most one trailing slash, so a base ending in two slashes keeps one.
     */
    public String removeSlashesFromBasePath(String base) {
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    public void setUpOkHttp(OkHttpClient client) {
        getApiClient().setHttpClient(client);
    }

    public void setBasePath(String path) {
        getApiClient().setBasePath(path);
    }

    public void execute(Context context, Call call) throws ApiException {
        onPreExecute(context, call, null);
        ApiResponse<Void> response = getApiClient().execute(call);

        onPostExecute(context, response.getHeaders(), call);
    }

    public void onPreExecute(Context context, Call call, Type returnType) {
        // store the time the call started
        callStartTime = System.currentTimeMillis();
    }

    public void onPostExecute(Context context, Map<String, List<String>> headers, Call call) {
        // The offset is updated only when both Date and Cache-Control are present and the first
        // Cache-Control value contains no-cache.
        if (headers.containsKey(HEADER_DATE) && headers.containsKey(HEADER_CACHE)) {
            // if the call was not using a cached response, then update the local time offset vs the server.
            if (headers.get(HEADER_CACHE).get(0).contains("no-cache")) {
                long spentTime = System.currentTimeMillis() - callStartTime;
                // The Date header is parsed with an RFC 1123-style pattern and the call's duration
                // is added. Example: Date gives T, the call took 400 ms and the phone then reads
                // P, so the stored offset is T + 400 - P.
                long serverTime = DateUtils.getDateFromString("EEE, d MMM yyyy HH:mm:ss Z", headers.get(HEADER_DATE).get(0)).getTime() + spentTime;
                long phoneTime = System.currentTimeMillis();
                ServerTimeObject serverTimeObject = new ServerTimeObject();
                serverTimeObject.setPhoneOffset(serverTime - phoneTime);
                PreferenceObjectWriter.putServerTime(context, serverTimeObject);
            }
        }

        if (headers.containsKey(HEADER_ETAG)) {
            // store any etags found.
            PreferenceObjectWriter.putString(context, call.request().url().toString(), headers.get(HEADER_ETAG).get(0));
        }
    }
}
