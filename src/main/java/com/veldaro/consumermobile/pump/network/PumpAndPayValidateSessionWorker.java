/*
 * Runs in the background through WorkManager to check a pump-and-pay session with the server and
 * bring the locally stored session in line with the answer. A caller builds the job with
 * getOneTimeWorkRequest, which packs the coordinates and session id into the input data. doWork
 * reads them back, calls validateSession, and then deletes, replaces or merges the session kept by
 * PreferenceObjectWriter. A null response or an ApiException removes the stored session and ends
 * the job as a failure.
 */
package com.veldaro.consumermobile.pump.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.PumpAndPayNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.mbff.dto.PumpAndPaySessionMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class PumpAndPayValidateSessionWorker extends BaseWorker {

    /**
     * Keys for the job's input Data. They are written by createInputData and read back in doWork,
     * so both sides must use the same constants.
     */
    private static final String EXTRA_LAT = "com.veldaro.consumermobile.workers.PumpAndPayValidateSessionWorker.EXTRA_LAT";
    private static final String EXTRA_LON = "com.veldaro.consumermobile.workers.PumpAndPayValidateSessionWorker.EXTRA_LON";
    private static final String EXTRA_SESSION_ID = "com.veldaro.consumermobile.workers.PumpAndPayValidateSessionWorker.EXTRA_SESSION_ID";

    public PumpAndPayValidateSessionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static Data createInputData(double latitude, double longitude, String sessionId) {
        return new Data.Builder()
                .putDouble(EXTRA_LAT, latitude)
                .putDouble(EXTRA_LON, longitude)
                .putString(EXTRA_SESSION_ID, sessionId)
                .build();
    }

    /**
     * The tag from getTag lets other code query or cancel this job by tag through WorkManager.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, double latitude, double longitude, String sessionId) {
        return new OneTimeWorkRequest.Builder(PumpAndPayValidateSessionWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(latitude, longitude, sessionId))
                .build();
    }

    public static String getTag() {
        return "PumpValidateSession";
    }

    @NonNull
    @Override
    public Result doWork() {
        // The token comes from BaseWorker's input-data lookup. The other three values come from
        // this class's own keys.
        String token = getAuthTokenFromInputData();
        // If a coordinate is missing, it defaults to 0.0 instead of failing the job.
        double lat = getInputData().getDouble(EXTRA_LAT, 0.0);
        double lon = getInputData().getDouble(EXTRA_LON, 0.0);
        String sessionId = getInputData().getString(EXTRA_SESSION_ID);

        PumpAndPaySession localSession;
        try {
            // The stored session is read before the network call so it can be compared with the
            // server's answer and merged into it.
            localSession = PreferenceObjectWriter.getPumpSession(getApplicationContext());

            PumpAndPaySessionMDTO session = PumpAndPayNetworkManager.validateSession(getApplicationContext(), token, sessionId, lat, lon);
            // A null response counts as an invalid session. Any stored session is deleted so stale
            // data does not outlive it.
            if (session == null) {
                if (localSession != null) {
                    PreferenceObjectWriter.deletePumpSession(getApplicationContext(), localSession.getSessionId());
                }
                return returnResultFailure(createFailureOutputDataBuilder("StartSession Returned null"));
            }
            else if (localSession != null && session.getStoreNumber() != null && localSession.getStoreNumber() != session.getStoreNumber().intValue()) {
                // The store number changed (for example, stored 12 and server 15). The old session
                // is dropped and rebuilt from the server data only, with no local fields carried
                // over.
                PreferenceObjectWriter.deletePumpSession(getApplicationContext(), localSession.getSessionId());
                PreferenceObjectWriter.putPumpSession(getApplicationContext(), new PumpAndPaySession(getApplicationContext(), session));
            }
            else {
                // Covers three cases: the store numbers match, the server sent no store number, or
                // nothing was stored (localSession is null). The server data is merged with
                // whatever local session exists.
                PreferenceObjectWriter.putPumpSession(getApplicationContext(), new PumpAndPaySession(getApplicationContext(), session, localSession));
            }
            return returnResultSuccess(null);
        } catch (ApiException e) {
            Loggable.logException(TAG, e);
            // The session is read again because the try block's assignment is not definitely
            // assigned here.
            localSession = PreferenceObjectWriter.getPumpSession(getApplicationContext());
            if (localSession != null) {
                PreferenceObjectWriter.deletePumpSession(getApplicationContext(), localSession.getSessionId());
            }
            return returnResultFailure(createFailureOutputDataBuilder(e));
        }
    }

    @Override
    public String getAnalyticsName() {
        return "JalsaTixStartSessionWorker";
    }
}
