/*
 * Sends an HTTP DELETE to a URL given in the work input and returns the response text as output
 * data under EXTRA_AWS_RESULT. Callers build the request with getOneTimeWorkRequest, which packs
 * the URL through createInputData and adds a tag. WorkManager then runs doWork off the main
 * thread. Apart from a successful non-empty body, the outcome is reported with fixed string
 * markers: "EMPTY", "FAILED" or "CONNECTION_ERROR". When no URL was supplied, a separate failure
 * message is returned instead.
 */
package com.veldaro.consumermobile.pump.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * This class makes the delete request to the aws queue and places the body of the response into the WorkerResult as
 * {@link PumpAWSWorker#EXTRA_AWS_RESULT}
 */
public class PumpAWSWorker extends BaseWorker {

    /**
     * Used both as the logging tag and as the prefix of each request tag built by getTag.
     */
    private static final String TAG = PumpAWSWorker.class.getSimpleName();
    public static final String EXTRA_AWS_RESULT = "com.veldaro.consumermobile.workers.PumpAWSWorker.EXTRA_AWS_RESULT";
    /**
     * Key that createInputData writes and doWork reads, so both sides must use this same constant.
     */
    private static final String EXTRA_REQUEST_URL = "com.veldaro.consumermobile.pump.network.PumpAWSWorker.EXTRA_REQUEST_URL";

    public PumpAWSWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static Data createInputData(String awsRequestUrl) {
        androidx.work.Data.Builder builder = new androidx.work.Data.Builder();
        builder.putString(EXTRA_REQUEST_URL, awsRequestUrl);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String awsRequestUrl) {
        return new OneTimeWorkRequest.Builder(PumpAWSWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(awsRequestUrl))
                .build();
    }

    public static String getTag() {
        // A random UUID is appended on every call, so each request built by getOneTimeWorkRequest
        // carries its own distinct tag, for example the simple class name followed by a
        // 36-character UUID.
        return PumpAWSWorker.TAG + UUID.randomUUID();
    }

    @NonNull
    @Override
    public Result doWork() {
        // This is null when the input lacks the key or holds a null URL, and that case falls to
        // the final else branch.
        String awsRequest = getInputData().getString(EXTRA_REQUEST_URL);
        if (awsRequest != null) {
            try {
                // A new client is built on every run. A connect or read that exceeds 25 seconds
                // throws IOException, which is caught below.
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .connectTimeout(25, TimeUnit.SECONDS)
                        .readTimeout(25, TimeUnit.SECONDS)
                        .build();

                MediaType mediaType = MediaType.parse("text/plain");
                // The DELETE is sent with an empty text/plain body.
                RequestBody body = RequestBody.create(mediaType, "");
                Request request = new Request.Builder()
                        .url(awsRequest)
                        .method("DELETE", body)
                        .build();
                // execute blocks this worker thread until a response arrives. HTTP error codes do
                // not throw here; only transport failures raise IOException.
                Response response = client.newCall(request).execute();

                ResponseBody responseBody = response.body();

                // OkHttp treats only status codes 200 to 299 as successful.
                if (response.isSuccessful()) {
                    if (responseBody != null) {
                        // string() reads the whole body and closes it. An empty body is mapped to
                        // "EMPTY", so a successful result never carries an empty string.
                        String responseData = responseBody.string();
                        if (responseData.isEmpty()) {
                            // Response is empty
                            return returnResultSuccess(createBuilder().putString(EXTRA_AWS_RESULT, "EMPTY").build());
                        } else {
                            return returnResultSuccess(createBuilder().putString(EXTRA_AWS_RESULT, responseData).build());
                        }
                    } else {
                        // Response has no body
                        return returnResultSuccess(createBuilder().putString(EXTRA_AWS_RESULT, "EMPTY").build());
                    }
                } else {
                    // The body is not read on this path, so the response is closed here to release
                    // the connection.
                    response.close();
                    return returnResultFailure(createBuilder().putString(EXTRA_AWS_RESULT, "FAILED").build());
                }
            } catch (IOException e) {
                // Network errors and timeouts are reported as "CONNECTION_ERROR", which lets
                // callers tell them apart from an HTTP error status ("FAILED").
                Loggable.logException(TAG, e);
                return returnResultFailure(createBuilder().putString(EXTRA_AWS_RESULT, "CONNECTION_ERROR").build());
            }
        } else {
            // With no URL, the failure output comes from createFailureOutputDataBuilder and not
            // from the EXTRA_AWS_RESULT markers.
            return returnResultFailure(createFailureOutputDataBuilder("AWS Url was null"));
        }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
