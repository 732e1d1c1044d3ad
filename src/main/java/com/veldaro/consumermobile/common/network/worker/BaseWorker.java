/*
 * Base class for WorkManager workers that call the backend. It packs the auth token, PIN token and
 * user id into input Data, and reads them back with a fallback to values saved in shared
 * preferences. It turns outcomes into Result objects. Failure output carries a status code and a
 * ServerResponse serialized to JSON. An ApiException passes through several overloads that try to
 * parse the server's response body and fall back to a generic title. Success and failure results
 * send an analytics track named from getAnalyticsName() when it isn't null. A failure whose status
 * code is 304 is returned as a success.
 */
package com.veldaro.consumermobile.common.network.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.PinAuthenticationResponseMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.Scanner;

/**
 * Subclasses must still supply Worker's doWork() and getAnalyticsName(), and they build their
 * Result through the helpers below.
 */
public abstract class BaseWorker extends Worker {
    public static final String EXTRA_STATUS_CODE = "com.veldaro.consumermobile.workers.mpos.BaseWorker.EXTRA_STATUS_CODE";
    public static final String EXTRA_SUCCESS_FROM_NETWORK = "com.veldaro.consumermobile.workers.mpos.BaseWorker.EXTRA_SUCCESS_FROM_NETWORK";
    public static final String EXTRA_FAILURE_MESSAGE = "com.veldaro.consumermobile.workers.mpos.BaseWorker.FAILMESSAGE";
    public static final String EXTRA_AUTH_TOKEN = "com.veldaro.consumermobile.common.network.worker.BaseWorker.AUTHTOKEN";
    public static final String EXTRA_PIN_AUTH_TOKEN = "com.veldaro.consumermobile.common.network.worker.BaseWorker.EXTRA_PIN_AUTH_TOKEN";

    public static final String EXTRA_USER_ID = "com.veldaro.consumermobile.common.network.worker.BaseWorker.USER_ID";
    public static final String EXTRA_FAILURE_TITLE = "com.veldaro.consumermobile.workers.mpos.BaseWorker.EXTRA_FAILURE_TITLE";

    /**
     * Negative so these codes can't collide with HTTP status codes. -1 is used when no HTTP code
     * applies, such as a failure built from a title alone.
     */
    public static final int EXTRA_BASE_WORKER_STATUS_CODE_PASS_THROUGH = -1;
    public static final int EXTRA_REGISTRATION_WORKER_STATUS_CODE_CARD_IN_USE = -2;

    public static final String MESSAGE_LABEL = "message";

    /** Cannot be greater than 20 */
    public static final int MAX_Z_CARDS = 20;
    /** Cannot be greater than 500 */
    public static final BigDecimal MAX_Z_CARD_AMOUNT = new BigDecimal(500);

    /**
     * Resolved at runtime, so log lines carry the concrete subclass name rather than BaseWorker.
     */
    public final String TAG = getClass().getSimpleName();

    public abstract String getAnalyticsName();

    public BaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);

    }

    // == Input Data ==
    public static Data.Builder createBaseInputData(String AuthToken, int UserId, String PinAuthToken) {
        // The readers below treat a missing token or a UserId of -1 as absent and then look in
        // shared preferences instead.
        return new Data.Builder()
                .putString(EXTRA_AUTH_TOKEN, AuthToken)
                .putString(EXTRA_PIN_AUTH_TOKEN, PinAuthToken)
                .putInt(EXTRA_USER_ID,  UserId);
    }
    // == Output Data ==
    public Data.Builder createBaseOutputData() {
        return new Data.Builder();
    }

    // == Builders ==
    public Data.Builder createBuilder() {
        return new Data.Builder();
    }

    /**
     * The message is the whole ServerResponse as JSON, so whoever reads the output must parse it
     * back with the same Gson setup.
     */
    public Data.Builder createFailureOutputDataBuilder(int statusCode, ServerResponse serverResponse) {
        return new Data.Builder()
                .putInt(EXTRA_STATUS_CODE, statusCode)
                .putString(EXTRA_FAILURE_MESSAGE, GsonSingleton.toJson(serverResponse));
    }

    public Data.Builder createFailureOutputDataBuilder(String failureTitle) {
        return createFailureOutputDataBuilder(failureTitle, EXTRA_BASE_WORKER_STATUS_CODE_PASS_THROUGH, null);
    }

    public Data.Builder createFailureOutputDataBuilder(int statusCode, String failureTitle) {
        return createFailureOutputDataBuilder(failureTitle,  statusCode, null);
    }

    /**
     * The exception's localized message becomes the fallback title. Its HTTP code and raw body
     * decide whether the server's own message can be used.
     */
    public Data.Builder createFailureOutputDataBuilder(ApiException e) {
        return createFailureOutputDataBuilder(e.getLocalizedMessage(), e.getCode(), e.getResponseBody());
    }

    public Data.Builder createFailureOutputDataBuilder(String failureTitle, int statusCode, String responseBody) {

        // This is a plain substring test, so any body containing the text message is parsed. If
        // the JSON is invalid, the catch keeps the failure title but replaces the status code with
        // -1. For example, a 400 with a malformed body ends up with code -1.
        if (responseBody != null && responseBody.contains(MESSAGE_LABEL)) {
            try{
                return createFailureOutputDataBuilder(statusCode, getMessageFromResponseBody(responseBody));
            } catch(JsonSyntaxException e) {
                Loggable.logException(TAG, e);
                // The failure title goes in as the second ServerResponse argument, next to the
                // generic common title string.
                return createFailureOutputDataBuilder(EXTRA_BASE_WORKER_STATUS_CODE_PASS_THROUGH, new ServerResponse(getApplicationContext().getString(R.string.common_son_shmiscuit_title), failureTitle));
            }
        } else {
            return createFailureOutputDataBuilder(statusCode, new ServerResponse(getApplicationContext().getString(R.string.common_son_shmiscuit_title), failureTitle));
        }
    }

    /**
     * Callers must handle JsonSyntaxException from Gson. A null body, or one without the label,
     * yields the generic title with a null second field.
     */
    public ServerResponse getMessageFromResponseBody(String responseBody) throws JsonSyntaxException {
        if (responseBody != null && responseBody.contains(MESSAGE_LABEL)) {
            return GsonSingleton.fromJson(responseBody, ServerResponse.class);
        } else {
            return new ServerResponse(getApplicationContext().getString(R.string.common_son_shmiscuit_title), null);
        }
    }

    // == Parsing the data ==
    public String getAuthTokenFromInputData() {
        // An explicit token in the input data takes precedence. Preferences are read only when the
        // key is absent, and null comes back when nothing was saved.
        String authToken = getInputData().getString(EXTRA_AUTH_TOKEN);
        if(authToken != null) {
            return authToken;
        } else {
            LoginResponseMDTO instance = PreferenceObjectWriter.getLogInDTO(getApplicationContext());

            if (instance == null) {
                return null;
            }

            return instance.getAuthorizationToken();
        }
    }
    public String getPinAuthTokenFromInputData() {
        // Same precedence as the auth token. The fallback is the JWT from the saved PIN
        // authentication response.
        String pinAuthToken = getInputData().getString(EXTRA_PIN_AUTH_TOKEN);

        if(pinAuthToken != null) {
            return pinAuthToken;
        } else {
            PinAuthenticationResponseMDTO instance = PreferenceObjectWriter.getPinAuthToken(getApplicationContext());

            if (instance == null) {
                return null;
            }

            return instance.getJwtToken();
        }
    }

    public int getUserIdFromInputData() {
        // -1 is the missing sentinel. A real stored id of -1 would also fall through to
        // preferences, and -1 is returned when no login is saved.
        int userId = getInputData().getInt(EXTRA_USER_ID, -1);
        if (userId != -1) {
            return userId;
        } else {
            LoginResponseMDTO instance = PreferenceObjectWriter.getLogInDTO(getApplicationContext());

            if (instance == null) {
                return -1;
            }

            return instance.getUserId();
        }
    }


    public boolean isResponseFromNetwork(okhttp3.Response response) {
        // OkHttp leaves networkResponse null when the response was served without touching the
        // network, for example straight from cache.
        return response.networkResponse() != null;
    }

    public String readStream(InputStream in) {
        // The \A delimiter matches only the start of input, so next() returns the entire stream as
        // one token. An empty stream gives "".
        Scanner s = new Scanner(in).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    public Data createFailureOutputData(ApiException e) {
        Loggable.logException(TAG, e);
        Data.Builder output = createFailureOutputDataBuilder(e);
        return output.build();
    }

    public Data createSuccessOutputData(okhttp3.Response response) {
        // A null response is reported as coming from the network.
        boolean responseFromNetwork = (response != null) ? isResponseFromNetwork(response) : true;

        return new Data.Builder()
                .putBoolean(EXTRA_SUCCESS_FROM_NETWORK, responseFromNetwork)
                .build();
    }

    public Result returnResultSuccess(Data outputData) {
        if (getAnalyticsName() != null) {
            Analytics.sendScreenActionTrackToEverage(getAnalyticsName() + "Success");
        }

        if (outputData != null) {
            return Result.success(outputData);
        } else {
            return Result.success();
        }
    }

    public Result returnResultFailure(Data.Builder output) {
        return returnResultFailure(output.build());
    }

    public Result returnResultFailure(Data outputData) {

        // The type check stops a missing key from being read through the -1 default. Only an
        // explicit integer 304 turns the failure into a success, which also sends the Success
        // analytics track.
        if(outputData != null && outputData.hasKeyWithValueOfType(EXTRA_STATUS_CODE, Integer.class)) {
            // HTTP 304 Not Modified counts as success
            if (outputData.getInt(EXTRA_STATUS_CODE, -1) == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return returnResultSuccess(outputData);
            }
        }

        // The network event is sent in debug builds only. It reports -1 when there is no output
        // data or no status code.
        if (DebugUtil.isDebug()) {
            Analytics.sendNetworkEvent(getApplicationContext(),
                    outputData != null ? outputData.getInt(EXTRA_STATUS_CODE, -1) : -1,
                    getAnalyticsName() + "Error");
        }
        if (getAnalyticsName() != null) {
            Analytics.sendScreenActionTrackToEverage(getAnalyticsName() + "Error");
        }

        if (outputData != null) {
            return Result.failure(outputData);
        } else {
            return Result.failure();
        }
    }

    public boolean isPinAuth() {
        // Returns false for every worker that doesn't override it.
        return false;
    }

}
