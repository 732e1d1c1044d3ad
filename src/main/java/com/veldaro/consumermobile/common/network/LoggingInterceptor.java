/*
 * OkHttp interceptor that logs each request and response at verbose level: method, URL, headers
 * with the Authorization value masked, both bodies as UTF-8 text, the status code and the elapsed
 * time. Bodies are read into separate buffers so the call still sends and returns the full
 * content.
 */
package com.veldaro.consumermobile.common.network;

import android.annotation.SuppressLint;
import android.util.Log;

import com.veldaro.consumermobile.common.util.Loggable;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {

    private final String TAG = "ApiClient";

    private String getRequestBody(Request request) {
        try {
            // The copy shares the original body object; writeTo fills a separate Buffer, and on a
            // null body or IOException the text Empty body is logged instead.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() != null) {
                copy.body().writeTo(buffer);
                return buffer.readUtf8();
            }
            return "Empty body";
        } catch (IOException e) {
            Loggable.logException(TAG, e);
            Loggable.log(Log.ERROR, TAG, "Unable to log request body...");
            return "Empty body";
        }
    }

    private String getResponseBody(Response response) {
        try {
            ResponseBody body = response.body();
            if (body != null) {
                BufferedSource source = body.source();
                // buffer the whole body so it can be read without consuming it
                source.request(Long.MAX_VALUE);
                // Reading a clone consumes only the copy, so the bytes stay in the source buffer
                // for whoever reads the response next.
                return source.getBuffer().clone().readUtf8();
            }
            return "Empty body";
        } catch (IOException e) {
            Loggable.logException(TAG, e);
            Loggable.log(Log.ERROR, TAG, "Unable to log response body...");
            return "Empty body";
        }
    }


    @SuppressLint("DefaultLocale")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        String method = request.method();
        HttpUrl requestHttpUrl = request.url();
        Headers requestHeaders = request.headers();
        if (requestHeaders.get("Authorization") != null) {
            // keep the auth token out of the log
            requestHeaders = requestHeaders.newBuilder().set("Authorization", "<redacted>").build();
        }
        String headers = requestHeaders.toString();

        Loggable.log(Log.VERBOSE, TAG, "Sending " + method + " request to " + requestHttpUrl + "., headers: " + headers);
        Loggable.log(Log.VERBOSE, TAG, "Request body --> " + getRequestBody(request));

        Response response = chain.proceed(request);

        // The span covers everything downstream of this interceptor, including the network; for
        // example 1,234,567 ns is printed as 1.2 ms.
        long t2 = System.nanoTime();

        Loggable.log(Log.VERBOSE, TAG, String.format("Received %d response for %s in %.1f ms, headers: \n %s", response.code(), response.request().url(), (t2 - t1) / 1e6d, response.headers().toString()));
        Loggable.log(Log.VERBOSE, TAG, "Response body --> " + getResponseBody(response));

        return response;
    }

}
