package com.veldaro.mbff.invoker;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of a request run through ApiClient.executeAsync.
 *
 * @param <T> the type the response body is parsed into
 */
public interface ApiCallback<T> {
    /**
     * Called when the request could not be sent or the server answered with a non-2xx status.
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /**
     * Called with the parsed body of a 2xx response.
     */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);
}
