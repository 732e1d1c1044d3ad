package com.veldaro.mbff.invoker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds, sends and parses the requests of the mbff API classes. Bodies are written and read with
 * {@link JSON#getGson()}. Default headers (the Authorization token among them) go on every request;
 * a header that a call sets itself wins over a default of the same name.
 */
public class ApiClient {
    private static final Pattern JSON_MIME = Pattern.compile("(?i)^(application/json|[^;/ \t]+/[^;/ \t]+[+]json)[ \t]*(;.*)?$");

    private String basePath = "https://orderz.shop.example/mbff/v1";
    private final Map<String, String> defaultHeaderMap = new LinkedHashMap<String, String>();
    private final Map<String, String> defaultCookieMap = new LinkedHashMap<String, String>();
    private OkHttpClient httpClient;

    public ApiClient() {
        this.httpClient = new OkHttpClient.Builder().build();
    }

    public ApiClient(OkHttpClient client) {
        this.httpClient = client;
    }

    public String getBasePath() {
        return basePath;
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public ApiClient setHttpClient(OkHttpClient newHttpClient) {
        if (newHttpClient == null) {
            throw new NullPointerException("HttpClient must not be null!");
        }
        this.httpClient = newHttpClient;
        return this;
    }

    /**
     * Sets a header sent with every request; a null value removes it.
     */
    public ApiClient addDefaultHeader(String key, String value) {
        if (value == null) {
            defaultHeaderMap.remove(key);
        } else {
            defaultHeaderMap.put(key, value);
        }
        return this;
    }

    public ApiClient addDefaultCookie(String key, String value) {
        defaultCookieMap.put(key, value);
        return this;
    }

    /**
     * @param connectionTimeout connect timeout in milliseconds, 0 for none
     */
    public ApiClient setConnectTimeout(int connectionTimeout) {
        httpClient = httpClient.newBuilder().connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /**
     * Formats a parameter value for a URL or header: dates as ISO-8601, collections joined by
     * commas, everything else through toString. Null becomes "".
     */
    public String parameterToString(Object param) {
        if (param == null) {
            return "";
        } else if (param instanceof OffsetDateTime) {
            return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format((OffsetDateTime) param);
        } else if (param instanceof LocalDate) {
            return DateTimeFormatter.ISO_LOCAL_DATE.format((LocalDate) param);
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection) param) {
                if (b.length() > 0) {
                    b.append(",");
                }
                b.append(o);
            }
            return b.toString();
        } else {
            return String.valueOf(param);
        }
    }

    /**
     * One query pair for a single value; an empty list for a null name or value or a collection.
     */
    public List<Pair> parameterToPair(String name, Object value) {
        List<Pair> params = new ArrayList<Pair>();
        if (name == null || name.isEmpty() || value == null || value instanceof Collection) {
            return params;
        }
        params.add(new Pair(name, parameterToString(value)));
        return params;
    }

    /**
     * Query pairs for a collection. "multi" repeats the name once per value; the other formats
     * join the values into one pair (csv by default, ssv, tsv, pipes).
     */
    public List<Pair> parameterToPairs(String collectionFormat, String name, Collection value) {
        List<Pair> params = new ArrayList<Pair>();
        if (name == null || name.isEmpty() || value == null || value.isEmpty()) {
            return params;
        }
        if ("multi".equals(collectionFormat)) {
            for (Object item : value) {
                params.add(new Pair(name, escapeString(parameterToString(item))));
            }
            return params;
        }
        String delimiter = ",";
        if ("ssv".equals(collectionFormat)) {
            delimiter = escapeString(" ");
        } else if ("tsv".equals(collectionFormat)) {
            delimiter = escapeString("\t");
        } else if ("pipes".equals(collectionFormat)) {
            delimiter = escapeString("|");
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : value) {
            sb.append(delimiter);
            sb.append(escapeString(parameterToString(item)));
        }
        params.add(new Pair(name, sb.substring(delimiter.length())));
        return params;
    }

    /**
     * URL-encodes a path or query value, spaces as %20.
     */
    public String escapeString(String str) {
        try {
            return URLEncoder.encode(str, "utf8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public boolean isJsonMime(String mime) {
        return mime != null && (mime.matches("(?i)^\\*/\\*$") || JSON_MIME.matcher(mime).matches());
    }

    /**
     * The JSON type if offered, else all offered types joined; null when none is offered.
     */
    public String selectHeaderAccept(String[] accepts) {
        if (accepts.length == 0) {
            return null;
        }
        for (String accept : accepts) {
            if (isJsonMime(accept)) {
                return accept;
            }
        }
        return String.join(",", accepts);
    }

    /**
     * The JSON type if offered, else the first offered type; null when none is offered, so a
     * request without a body sends no Content-Type.
     */
    public String selectHeaderContentType(String[] contentTypes) {
        if (contentTypes.length == 0) {
            return null;
        }
        for (String contentType : contentTypes) {
            if (isJsonMime(contentType)) {
                return contentType;
            }
        }
        return contentTypes[0];
    }

    /**
     * Turns a response body into the return type. A null type, an empty body or a 204 gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T deserialize(Response response, Type returnType) throws ApiException {
        if (response == null || returnType == null) {
            return null;
        }
        String respBody;
        try {
            ResponseBody body = response.body();
            respBody = body == null ? null : body.string();
        } catch (IOException e) {
            throw new ApiException(e);
        }
        if (respBody == null || respBody.isEmpty()) {
            return null;
        }
        if (returnType.equals(String.class) && !respBody.trim().startsWith("\"")) {
            return (T) respBody;
        }
        String contentType = response.header("Content-Type");
        if (contentType == null || isJsonMime(contentType)) {
            return JSON.deserialize(respBody, returnType);
        }
        throw new ApiException("Content type \"" + contentType + "\" is not supported for type: " + returnType,
                response.code(), response.headers().toMultimap(), respBody);
    }

    /**
     * Writes a request body: JSON for a JSON content type, raw text or bytes otherwise.
     */
    public RequestBody serialize(Object obj, String contentType) throws ApiException {
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        if (obj instanceof byte[]) {
            return RequestBody.create((byte[]) obj, mediaType);
        }
        if (contentType == null || isJsonMime(contentType)) {
            String content = obj == null ? "null" : JSON.serialize(obj);
            return RequestBody.create(content, mediaType == null ? MediaType.parse("application/json; charset=utf-8") : mediaType);
        }
        if (obj instanceof String) {
            return RequestBody.create((String) obj, mediaType);
        }
        throw new ApiException("Content type \"" + contentType + "\" is not supported");
    }

    public <T> ApiResponse<T> execute(Call call) throws ApiException {
        return execute(call, null);
    }

    /**
     * Sends the call and waits; a 2xx answer is parsed into returnType, anything else throws
     * ApiException with the status, headers and body.
     */
    public <T> ApiResponse<T> execute(Call call, Type returnType) throws ApiException {
        try (Response response = call.execute()) {
            T data = handleResponse(response, returnType);
            return new ApiResponse<T>(response.code(), response.headers().toMultimap(), data);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    public <T> void executeAsync(Call call, ApiCallback<T> callback) {
        executeAsync(call, null, callback);
    }

    /**
     * Enqueues the call; the callback hears the parsed result or the failure on OkHttp's thread.
     */
    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                T result;
                try {
                    result = handleResponse(response, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, response.code(), response.headers().toMultimap());
                    return;
                } finally {
                    response.close();
                }
                callback.onSuccess(result, response.code(), response.headers().toMultimap());
            }
        });
    }

    public <T> T handleResponse(Response response, Type returnType) throws ApiException {
        if (response.isSuccessful()) {
            if (returnType == null || response.code() == 204) {
                return null;
            }
            return deserialize(response, returnType);
        }
        String respBody = null;
        if (response.body() != null) {
            try {
                respBody = response.body().string();
            } catch (IOException e) {
                throw new ApiException(response.message(), e, response.code(), response.headers().toMultimap(), null);
            }
        }
        throw new ApiException(response.message(), response.code(), response.headers().toMultimap(), respBody);
    }

    /**
     * Builds the OkHttp call for one operation. The token of the auth schemes named in authNames
     * travels as the "Authorization" default header that the caller set with addDefaultHeader.
     *
     * @param baseUrl  the host and base path to use instead of getBasePath(), or null
     * @param callback unused while building; the call is run by execute or executeAsync
     */
    public Call buildCall(String baseUrl, String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams,
                          Object body, Map<String, String> headerParams, Map<String, String> cookieParams,
                          Map<String, Object> formParams, String[] authNames, ApiCallback callback) throws ApiException {
        Request request = buildRequest(baseUrl, path, method, queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames);
        return httpClient.newCall(request);
    }

    /**
     * With the system property veldaro.backend set (for example http://127.0.0.1:8080), the scheme,
     * host and port of a URL are replaced by it and the path and query are kept; unset, the URL
     * stays as it is.
     */
    public static HttpUrl pointAtBackend(HttpUrl url) {
        String backend = System.getProperty("veldaro.backend");
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(backend);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public Request buildRequest(String baseUrl, String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams,
                                Object body, Map<String, String> headerParams, Map<String, String> cookieParams,
                                Map<String, Object> formParams, String[] authNames) throws ApiException {
        String url = buildUrl(baseUrl, path, queryParams, collectionQueryParams);
        Request.Builder reqBuilder = new Request.Builder().url(pointAtBackend(HttpUrl.get(url)));
        processHeaderParams(headerParams, reqBuilder);
        processCookieParams(cookieParams, reqBuilder);

        String contentType = headerParams.get("Content-Type");
        RequestBody reqBody;
        if (!HttpMethodPermitsBody.permits(method)) {
            reqBody = null;
        } else if (formParams != null && !formParams.isEmpty()) {
            okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
            for (Map.Entry<String, Object> param : formParams.entrySet()) {
                formBuilder.add(param.getKey(), parameterToString(param.getValue()));
            }
            reqBody = formBuilder.build();
        } else if (body == null) {
            // DELETE may go without a body; POST, PUT and PATCH need one, so an empty one is sent.
            reqBody = "DELETE".equals(method) ? null : RequestBody.create(new byte[0], contentType == null ? null : MediaType.parse(contentType));
        } else {
            reqBody = serialize(body, contentType);
        }
        return reqBuilder.method(method, reqBody).build();
    }

    /**
     * Base path (or baseUrl) + path + the query pairs; the collection pairs are already escaped.
     */
    public String buildUrl(String baseUrl, String path, List<Pair> queryParams, List<Pair> collectionQueryParams) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl != null ? baseUrl : basePath).append(path);

        boolean first = url.indexOf("?") < 0;
        if (queryParams != null) {
            for (Pair param : queryParams) {
                if (param.getValue() != null) {
                    url.append(first ? "?" : "&");
                    first = false;
                    url.append(escapeString(param.getName())).append("=").append(escapeString(param.getValue()));
                }
            }
        }
        if (collectionQueryParams != null) {
            for (Pair param : collectionQueryParams) {
                if (param.getValue() != null) {
                    url.append(first ? "?" : "&");
                    first = false;
                    url.append(escapeString(param.getName())).append("=").append(param.getValue());
                }
            }
        }
        return url.toString();
    }

    public void processHeaderParams(Map<String, String> headerParams, Request.Builder reqBuilder) {
        for (Map.Entry<String, String> param : headerParams.entrySet()) {
            reqBuilder.header(param.getKey(), parameterToString(param.getValue()));
        }
        for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
            if (!headerParams.containsKey(header.getKey())) {
                reqBuilder.header(header.getKey(), parameterToString(header.getValue()));
            }
        }
    }

    public void processCookieParams(Map<String, String> cookieParams, Request.Builder reqBuilder) {
        Map<String, String> cookies = new LinkedHashMap<String, String>(defaultCookieMap);
        cookies.putAll(cookieParams == null ? Collections.<String, String>emptyMap() : cookieParams);
        if (cookies.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> c : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(c.getKey()).append("=").append(c.getValue());
        }
        reqBuilder.addHeader("Cookie", sb.toString());
    }

    /**
     * Which HTTP methods carry a request body.
     */
    private static final class HttpMethodPermitsBody {
        static boolean permits(String method) {
            return !("GET".equals(method) || "HEAD".equals(method));
        }
    }
}
