package kotlinx.coroutines.flow;

import java.util.List;
import java.util.Map;

/**
 * The HTTP response of one Melvalor SDK request (app.inapp.HttpSendTask): status code, header
 * fields, body bytes once read, and the error body text of a failed request.
 */
public final class MelvalorHttpResponse {
    public final int code;
    public final Map<String, List<String>> headers;
    public final String message;
    public Object body;
    public String errorBody;

    public MelvalorHttpResponse(int code, Map<String, List<String>> headers, String message) {
        this.code = code;
        this.headers = headers;
        this.message = message;
    }
}
