/*
 * Performs one HTTP exchange. Headers and timeouts are applied first. A non-empty body is then
 * posted with a fixed length; with no body the request is a GET. A 2xx response is read, gunzipped
 * when the server reports gzip, and given to the ResponseHandler. Any other status, and any
 * exception thrown along the way, goes to the Sender's postResponse together with an exception.
 * Streams are closed and the connection is disconnected on every path.
 */
package app.inapp;

import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.Sender;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.SafetyUtil;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

/**
 * Sends a request over a prepared connection and hands the response or the failure on.
 */
public final class HttpSendTask extends SafetyUtil.SafeRunnable {

    public final Sender.Request mRequest;
    /**
     * Must not be connected yet: HttpURLConnection throws IllegalStateException when request
     * properties or timeouts are set after connecting.
     */
    public final HttpURLConnection mConnection;
    public final com.melvalor.android.internal.Sender mDispatcher;
    public final ResponseHandler mResponseHandler;

    /**
     * Milliseconds. A value of zero means no timeout at all for HttpURLConnection.
     */
    public final int mConnectTimeout;
    public final int mReadTimeout;

    public HttpSendTask(
            com.melvalor.android.internal.Sender dispatcher, Sender.Request request, HttpURLConnection connection,
            int connectTimeoutMillis, int readTimeoutMillis,
            ResponseHandler responseParser) {

        this.mDispatcher = dispatcher;
        this.mRequest = request;

        // prepared connection passed in separately
        this.mConnection = connection;
        this.mConnectTimeout = connectTimeoutMillis;
        this.mReadTimeout = readTimeoutMillis;
        this.mResponseHandler = responseParser;
    }

    @Override
    public void runImpl() {
        final byte[] postData = mRequest.postData;

        OutputStream outputStream = null;
        InputStream inputStream = null;
        // Stays null if the failure happens before a status arrives, so the catch block may post a
        // null response.
        MelvalorHttpResponse res = null;
        try {
            // set request headers
            for (Map.Entry<String, String> header : mRequest.headers.entrySet()) {
                mConnection.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }

            // these settings must be set before any network traffic occurs
            mConnection.setDoInput(true);
            mConnection.setConnectTimeout(mConnectTimeout);
            mConnection.setReadTimeout(mReadTimeout);
            mConnection.setUseCaches(false);

            Logger.log(4000, "Sender", null, "request : ",
                    mRequest.url == null ? "null" : mRequest.url.toString());

            // if there is data, write request
            if (postData != null && postData.length > 0) {
                mConnection.setRequestMethod("POST");
                mConnection.setDoOutput(true);
                // A fixed-length mode sends the body as it is written, without buffering it in the
                // connection first, and postData.length must equal the number of bytes written.
                mConnection.setFixedLengthStreamingMode(postData.length);
                outputStream = mConnection.getOutputStream();
                outputStream = new BufferedOutputStream(outputStream);
                outputStream.write(postData);
                outputStream.flush();

            } else { // handle the no data case
                mConnection.setRequestMethod("GET");
                mConnection.connect();
            }

            // For a POST, this call completes the request after the body has been flushed, then
            // reads the status line.
            final int responseCode = mConnection.getResponseCode();
            final String responseMessage = mConnection.getResponseMessage();
            final Map<String, List<String>> headers = mConnection.getHeaderFields();
            res = new MelvalorHttpResponse(responseCode, headers, responseMessage);
            Logger.log(4000, "Sender", null, "response code : " + responseCode, responseMessage);
            // The success range is [200, 300): a 204 takes this branch, while a 304 or 404 takes
            // the error branch.
            if (responseCode >= 200 && responseCode < 300) {
                String contentEncoding = mConnection.getContentEncoding();
                inputStream = mConnection.getInputStream();
                // The comparison ignores case, so "GZIP" is also decoded. Any other encoding is
                // passed through undecoded.
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    inputStream = new GZIPInputStream(inputStream, 8192);
                }

                // read stream
                res.body = NetworkingUtil.byteArrayFromInputStream(inputStream, 0);
                // An exception thrown inside handleResponse is caught below and posted as a
                // failure like any other.
                mResponseHandler.handleResponse(res);

            } else {
                // if not in the 2xx code range, dispatch error
                String exceptionMessage = "Send failed: " + responseCode + " " + responseMessage;

                // attempt to read response body in case of error
                inputStream = mConnection.getErrorStream();
                byte[] errorBytes = NetworkingUtil.byteArrayFromInputStream(inputStream, 0);
                // An empty error body, or one of 10000 bytes or more, is left out of both res.errorBody
                // and the message.
                if (errorBytes.length > 0 && errorBytes.length < 10000) {
                    // The body is decoded as UTF-8 whatever charset the server declared.
                    res.errorBody = new String(errorBytes, Constants.CHARSET_UTF_8);
                    exceptionMessage += " " + res.errorBody;
                }

                // For example, status 404 "Not Found" with the short body "missing" gives the
                // message "Send failed: 404 Not Found missing".
                mDispatcher.postResponse(mRequest, res, new RuntimeException(exceptionMessage));
            }

        } catch (Exception e) {
            // Catches failures from connecting, writing, reading, gzip decoding and the handler.
            // Each is reported with whatever response was built so far.
            mDispatcher.postResponse(mRequest, res, e);

        } finally { // close streams and disconnect
            SafetyUtil.closeSafely(inputStream, true);
            SafetyUtil.closeSafely(outputStream, true);
            // Runs after both streams are closed, so the connection is not reused after this task.
            mConnection.disconnect();
        }
    }
}
