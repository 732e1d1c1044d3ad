/*
 * Background WorkManager job that sets or changes the user's pin on the server and then brings
 * local state in line. doWork sends the pin through setPin, or through updatePin with the pin auth
 * token when pinSetOnServer is true, and saves the returned pin auth token. It then syncs the
 * requested biometrics setting to the server and the stored user, and records in the saved pin
 * status that a pin exists. createInputData packs the input, and the request is tagged with
 * getTag().
 */
package com.veldaro.consumermobile.common.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager;
import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.model.User;
import com.veldaro.mbff.dto.PinAuthenticationResponseMDTO;
import com.veldaro.mbff.dto.PinRequestMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class PinSetWorker extends BaseWorker {

    private static final String EXTRA_PIN = "com.veldaro.consumermobile.workers.pin.SetPinWorker.EXTRA_PIN";
    private static final String EXTRA_BIOMETRICS_ENABLED = "com.veldaro.consumermobile.workers.pin.SetPinWorker.EXTRA_BIOMETRICS_ENABLED";
    private static final String EXTRA_PIN_SET_ON_SERVER = "com.veldaro.consumermobile.workers.pin.SetPinWorker.EXTRA_PIN_SET_ON_SERVER";

    private final String TAG = "PinSetWorker";

    public PinSetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(String pin, boolean biometricsEnabled, boolean pinSetOnServer) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_PIN, pin);
        builder.putBoolean(EXTRA_BIOMETRICS_ENABLED, biometricsEnabled);
        builder.putBoolean(EXTRA_PIN_SET_ON_SERVER, pinSetOnServer);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String pin, boolean biometricsEnabled, boolean pinSetOnServer) {
        return new OneTimeWorkRequest.Builder(PinSetWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(pin, biometricsEnabled, pinSetOnServer))
                .build();
    }

    @Override
    public String getAnalyticsName() {
        return "PinSet";
    }

    public static String getTag() {
        return "SetPinWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        // Unlike PinConfirmWorker, both tokens come from BaseWorker helpers; only updatePin uses
        // the pin auth token.
        String authToken = getAuthTokenFromInputData();
        String pinAuthToken = getPinAuthTokenFromInputData();


        String pin = getInputData().getString(EXTRA_PIN);
        boolean biometricsEnabled = getInputData().getBoolean(EXTRA_BIOMETRICS_ENABLED, false);
        // Missing booleans default to false, so absent flags mean a setPin call with biometrics
        // off.
        boolean pinSetOnServer = getInputData().getBoolean(EXTRA_PIN_SET_ON_SERVER, false);

        if(pin != null) {
            try {
                PinRequestMDTO pinRequest = new PinRequestMDTO();
                pinRequest.setPinNumber(pin);


                PinAuthenticationResponseMDTO response;
                if(pinSetOnServer) {
                    response = AuthNetworkManager.updatePin(getApplicationContext(), authToken, pinAuthToken, pinRequest);
                }
                else {
                    response = AuthNetworkManager.setPin(getApplicationContext(), authToken, pinRequest);
                }

                // The token is saved before the biometrics step, so a failure there does not lose
                // the new pin auth token.
                PreferenceObjectWriter.putPinAuthToken(getApplicationContext(), response);

                User user = PreferenceObjectWriter.getUser(getApplicationContext());

                // With no stored user, the biometrics sync is skipped entirely.
                if(user != null) {
                    // Example: the stored user has biometrics on and the request asks for off, so
                    // the flags differ and the user is updated. Equal flags skip the network call.
                    boolean biometricChangeNeeded = user.getBiometricsEnabled() != biometricsEnabled;
                    if(biometricChangeNeeded) {
                        try {
                            user.setBiometricsEnabled(biometricsEnabled);
                            UserNetworkManager.updateUser(getApplicationContext(), authToken, user.getNewUpdateUserAccountMDTO());
                            // The local user is saved only after the server accepts the update.
                            PreferenceObjectWriter.putUser(getApplicationContext(), user);
                        }
                        catch (ApiException e) {
                            Loggable.logException(TAG, e);
                        }
                    }
                }


                TimedCheckDTO pinCheckDTO = PreferenceObjectWriter.getPinCheckDTO(getApplicationContext());

                // A fresh status is created when none was saved, so pinExists is recorded either
                // way.
                if(pinCheckDTO == null) {
                    pinCheckDTO = new TimedCheckDTO();
                }

                pinCheckDTO.setPinExists(true);
                PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(), pinCheckDTO);

                return returnResultSuccess(null);
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
            catch (JsonSyntaxException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e.getLocalizedMessage()));
            }
        }

        // A null pin fails without any network call.
        return returnResultFailure(createFailureOutputDataBuilder("SetPinWorker: missing Required fields, pin"));
    }
}
