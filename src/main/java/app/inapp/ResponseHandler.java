/*
 * Parses a successful HTTP body as JSON and hands the result to the main handler. Type 0 expects
 * an array; every other type expects an object. A body that fails to parse is reported to the
 * Sender's postResponse as an InvalidObjectException carrying the parse error, and nothing is
 * posted to the main thread. The request, view reference and dispatcher are only passed on to the
 * response task.
 */
package app.inapp;

import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.Sender;
import com.melvalor.android.internal.util.SafetyUtil;

import java.io.InvalidObjectException;
import java.lang.ref.WeakReference;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseHandler {

    public final Sender.Request request;

    /**
     * A WeakReference does not keep the referenced object from garbage collection. It is handed to
     * the response task without being read here.
     */
    public final WeakReference viewRef;

    public final com.melvalor.android.internal.Sender dispatcher;

    // 0: event response (JSON array), otherwise config response (JSON object)
    public final int responseType;

    public ResponseHandler(com.melvalor.android.internal.Sender dispatcher, Sender.Request request, WeakReference viewRef, int responseType) {

        this.responseType = responseType;

        this.dispatcher = dispatcher;

        this.request = request;
        this.viewRef = viewRef;
    }

    public void handleResponse(MelvalorHttpResponse response) {
        switch (this.responseType) {
            case 0:
                JSONArray allEventResponses = null;
                final byte[] resBytes = (byte[]) response.body;
                // A missing or empty body leaves the array null rather than failing. For example,
                // "" gives null and "[]" gives an empty array, while "{}" fails to parse and is
                // reported as an error.
                if (resBytes != null && resBytes.length > 0) {
                    try {
                        String responseBodyString = new String(resBytes, Constants.CHARSET_UTF_8);
                        allEventResponses = new JSONArray(responseBodyString);
                    } catch (Exception e) {
                        InvalidObjectException ioe = new InvalidObjectException("Could not deserialize event response");
                        ioe.initCause(e);
                        this.dispatcher.postResponse(
                                this.request,
                                response,
                                ioe);

                        return; // abort further processing
                    }
                }

                // The parsed array is delivered through the main handler, not on the thread that
                // called handleResponse.
                SafetyUtil.runAsyncOnHandler(SafetyUtil.sMainHandler,
                        new com.melvalor.android.internal.ArrayResponseTask(this.dispatcher, this.viewRef, this.request, response, allEventResponses));
                break;

            default:
                // Unlike the array case, an empty body here yields {} rather than null, and "[]"
                // fails to parse as an object.
                JSONObject configData = new JSONObject(); // if supplied data was empty, resort to empty JSON object

                final byte[] resBytes2 = (byte[]) response.body;
                if (resBytes2 != null && resBytes2.length > 0) {
                    try {
                        final String configString = new String(resBytes2, Constants.CHARSET_UTF_8);
                        configData = new JSONObject(configString);
                    } catch (Exception e) {
                        InvalidObjectException ioe = new InvalidObjectException("Could not deserialize config response");
                        ioe.initCause(e);
                        this.dispatcher.postResponse(this.request, response, ioe);
                        return; // abort further processing
                    }
                }

                SafetyUtil.runAsyncOnHandler(SafetyUtil.sMainHandler,
                        new com.melvalor.android.internal.ObjectResponseTask(this.dispatcher, this.viewRef, this.request, response, configData));
        }
    }
}
