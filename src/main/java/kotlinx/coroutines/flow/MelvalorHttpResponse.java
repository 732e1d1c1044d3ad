package kotlinx.coroutines.flow;

import java.util.List;
import java.util.Map;

/**
 * The HTTP response of one Melvalor SDK request (app.inapp.HttpSendTask): status code, header
 * fields, body bytes once read, and the error body text of a failed request.
 */
public final class MelvalorHttpResponse {
    public final int a;
    public final Map<String, List<String>> b;
    public final String message;
    public Object c;
    public String d;

    public MelvalorHttpResponse(int code, Map<String, List<String>> headers, String message) {
        this.a = code;
        this.b = headers;
        this.message = message;
    }
}
