/*
 * Makes sure a usable pump session is stored in preferences. If the stored session passes isValid,
 * doWork succeeds at once without any network call. Otherwise it deletes the stored session,
 * starts a new one on the server with the latitude and longitude from the input, and stores the
 * result as a PumpAndPaySession. The coordinates are carried as doubles in the work input.
 */
package com.veldaro.consumermobile.pump.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.network.mbff.PumpAndPayNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.mbff.dto.PumpAndPaySessionMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class PumpAndPayStartSessionWorker extends BaseWorker {

    /**
     * The latitude and longitude keys are written by createInputData and read by doWork.
     */
    private static final String EXTRA_LAT = "com.veldaro.consumermobile.workers.PumpAndPayStartSessionWorker.EXTRA_LAT";
    private static final String EXTRA_LON = "com.veldaro.consumermobile.workers.PumpAndPayStartSessionWorker.EXTRA_LON";

    public PumpAndPayStartSessionWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    private static Data createInputData(double lat, double lon) {
        androidx.work.Data.Builder builder = new androidx.work.Data.Builder();
        builder.putDouble(EXTRA_LAT, lat);
        builder.putDouble(EXTRA_LON, lon);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, double lat, double lon) {
        return new OneTimeWorkRequest.Builder(PumpAndPayStartSessionWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(lat, lon))
                .build();
    }

    public static String getTag() {
        // The tag is fixed, so it matches every start-session request.
        return "PumpAndPayStartSessionWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        String apiKey = getAuthTokenFromInputData();
        // Missing coordinates default to 0.0, so input without them starts a session at 0.0, 0.0
        // instead of failing.
        double lat = getInputData().getDouble(EXTRA_LAT, 0.0);
        double lon = getInputData().getDouble(EXTRA_LON, 0.0);

        // Typed as BaseSession because only isValid and getSessionId are needed here.
        BaseSession pumpSession = PreferenceObjectWriter.getPumpSession(getApplicationContext());

        // If a valid session already exists, success is returned and no new session is requested.
        if (pumpSession!= null && pumpSession.isValid(getApplicationContext())) {
            return returnResultSuccess(null);
        } else {
            if (pumpSession != null) {
                // The stale session is removed by its id before the new one is requested, so if
                // the start call fails, none is left stored.
                PreferenceObjectWriter.deleteJalsaTixSession(getApplicationContext(), pumpSession.getSessionId());
            }

            try {
                // The auth token is passed as is, with no null check in this worker.
                PumpAndPaySessionMDTO pumpAndPaySession = PumpAndPayNetworkManager.startSession(getApplicationContext(), apiKey, lat, lon);
                PumpAndPaySession pumpAndPaySessionLocal = new PumpAndPaySession(getApplicationContext(), pumpAndPaySession);
                PreferenceObjectWriter.putPumpSession(getApplicationContext(), pumpAndPaySessionLocal);
                return returnResultSuccess(null);
            } catch (ApiException e) {
                // The failure output is built from the exception.
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }
    }

    @Override
    public String getAnalyticsName() {
        return PumpAndPayStartSessionWorker.class.getSimpleName();
    }
}
