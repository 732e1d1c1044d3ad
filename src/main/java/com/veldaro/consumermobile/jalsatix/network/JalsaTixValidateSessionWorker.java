/*
 * Validates a session with the backend for a given location and keeps the locally stored session
 * and pick list in step with the reply. The work input carries latitude, longitude and session id.
 * doWork loads the previously saved session, calls JalsaTixNetworkManager.validateSession, and
 * then takes one of three paths. A null reply deletes the stale session. A reply naming a
 * different store replaces the stored session. Any other reply saves the session and seeds a pick
 * list only when none is stored. All of this state lives in PreferenceObjectWriter, with pick
 * lists keyed by session id.
 */
package com.veldaro.consumermobile.jalsatix.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.network.mbff.JalsaTixNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.PickList;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.mbff.dto.MposSessionMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class JalsaTixValidateSessionWorker extends BaseWorker {

    private static final String EXTRA_LAT = "com.veldaro.consumermobile.workers.JalsaTixValidateSessionWorker.EXTRA_LAT";
    private static final String EXTRA_LON = "com.veldaro.consumermobile.workers.JalsaTixValidateSessionWorker.EXTRA_LON";
    private static final String EXTRA_SESSION_ID = "com.veldaro.consumermobile.workers.JalsaTixValidateSessionWorker.EXTRA_SESSION_ID";


    @Override
    public String getAnalyticsName() {
        return "JalsaTixStartSessionWorker";
    }

    public JalsaTixValidateSessionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static Data createInputData(double lat, double lon, String sessionId) {
        Data.Builder builder = new Data.Builder();
        builder.putDouble(EXTRA_LAT, lat);
        builder.putDouble(EXTRA_LON, lon);
        builder.putString(EXTRA_SESSION_ID, sessionId);
        return builder.build();
    }
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, double lat, double lon, String sessionId) {

        return new OneTimeWorkRequest.Builder(JalsaTixValidateSessionWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(lat, lon, sessionId))
                .build();

    }
    public static String getTag() {
        return "JalsaTixStartSession";
    }

    @NonNull
    @Override
    public Result doWork() {
        String auth = getAuthTokenFromInputData();
        // Missing coordinates fall back to 0.0 rather than failing the work.
        double lat = getInputData().getDouble(EXTRA_LAT, 0.0);
        double lon = getInputData().getDouble(EXTRA_LON, 0.0);
        String sessionId = getInputData().getString(EXTRA_SESSION_ID);
        try {
            // The saved session is read before the network call so it can be removed if the reply
            // is null or names another store.
            BaseSession previousSession = PreferenceObjectWriter.getJalsaTixSession(getApplicationContext());
            MposSessionMDTO sessionDto = JalsaTixNetworkManager.validateSession(getApplicationContext(), auth, sessionId, lat, lon);
            // A null reply means no valid session: the stored one, if any, is deleted by its own
            // id and the work fails with a message.
            if (sessionDto == null) {
                if (previousSession != null) {
                    PreferenceObjectWriter.deleteJalsaTixSession(getApplicationContext(), previousSession.getSessionId());
                }
                return returnResultFailure(createFailureOutputDataBuilder("StartSession Returned null"));
            }
            // This branch runs only when a session was saved, the reply names a store, and that
            // store differs from the saved one. For example, with saved store 12 and reply store
            // 15, the old session is deleted, the new one is stored, and the pick list is
            // overwritten from the reply when it has categories.
            if (previousSession != null && sessionDto.getStoreNumber() != null && previousSession.getStoreNumber() != sessionDto.getStoreNumber()) {
                PreferenceObjectWriter.deleteJalsaTixSession(getApplicationContext(), previousSession.getSessionId());
                PreferenceObjectWriter.putJalsaTixSession(getApplicationContext(), new JalsaTixSession(getApplicationContext(), sessionDto));
                if (sessionDto.getPickListCategories() != null) {
                    PreferenceObjectWriter.putSessionPickList(getApplicationContext(), sessionId, new PickList(sessionDto));
                }
            } else { // Add either new session or existing session
                PreferenceObjectWriter.putJalsaTixSession(getApplicationContext(), new JalsaTixSession(getApplicationContext(), sessionDto));
                // An existing pick list for this session id is kept. One is built from the reply
                // only when none is stored, so repeated validations at the same store do not
                // overwrite it.
                PickList pickList = PreferenceObjectWriter.getSessionPickList(getApplicationContext(), sessionId);
                if (pickList == null) {
                    if (sessionDto.getPickListCategories() != null) {
                        PreferenceObjectWriter.putSessionPickList(getApplicationContext(), sessionId, new PickList(sessionDto));
                    }
                }
            }

            return returnResultSuccess(null);
        } catch (ApiException e) {
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e));
        }
    }
}
