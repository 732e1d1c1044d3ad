package androidx.savedstate;

import com.veldaro.mbff.invoker.ApiClient;

/**
 * Path helper of the mbff API classes (LoyaltyApi): fills one {placeholder} of a request path.
 */
public final class ApiPathHelper {
    private ApiPathHelper() {
    }

    /**
     * Replaces placeholder in path with the URL-escaped text of value, e.g. 7, "/a/{userId}/b",
     * "{userId}" gives "/a/7/b". A null value throws NullPointerException, as the generated
     * builders do for a missing path parameter.
     */
    public static String fillPlaceholder(Object value, ApiClient apiClient, String path, String placeholder) {
        return path.replace(placeholder, apiClient.escapeString(value.toString()));
    }
}
