/*
 * Checks a first and last name with the user service to see if they are accepted as a display
 * name. Both names travel through input Data. A reply from the server is a success either way, and
 * the answer is a boolean under EXTRA_OUTPUT_IS_VALID. Missing names and API errors are returned
 * as failures instead.
 */
package com.veldaro.consumermobile.account.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.mbff.dto.DisplayNameRequestMDTO;
import com.veldaro.mbff.dto.DisplayNameResponseMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class ValidateDisplayNameWorker extends BaseWorker {

    public ValidateDisplayNameWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static final String EXTRA_FIRST_NAME = "com.veldaro.consumermobile.account.network.ValidateDisplayNameWorker.EXTRA_FIRST_NAME";
    private static final String EXTRA_LAST_NAME = "com.veldaro.consumermobile.account.network.ValidateDisplayNameWorker.EXTRA_LAST_NAME";
    /**
     * Public so callers can read the boolean from the success output; the key string stays as
     * written.
     */
    public static final String EXTRA_OUTPUT_IS_VALID = "com.veldaro.consumermobile.account.network.CheckEmailWorker.EXTRA_OUTPUT_IS_VALID";
    private final String TAG = "ValidateDisplayNameWorker";
    /**
     * The only status value that counts as valid.
     */
    private final String VALID = "VALID";

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String firstName, String lastName) {
        return new OneTimeWorkRequest.Builder(ValidateDisplayNameWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(firstName, lastName))
                .build();
    }

    public static Data createInputData(String firstName, String lastName) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_FIRST_NAME, firstName);
        builder.putString(EXTRA_LAST_NAME, lastName);
        return builder.build();
    }

    public static String getTag() {
        return ValidateDisplayNameWorker.class.getSimpleName();
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        String firstName = getInputData().getString(EXTRA_FIRST_NAME);
        String lastName = getInputData().getString(EXTRA_LAST_NAME);

        // If either name is null, the worker fails without a network call.
        if (firstName == null || lastName == null) {
            return returnResultFailure(createFailureOutputDataBuilder("ValidateDisplayNameWorker: missing Required fields, firstname, lastname"));
        } else {
            try {
                DisplayNameRequestMDTO displayNameRequestMDTO = new DisplayNameRequestMDTO();
                displayNameRequestMDTO.setFirstName(firstName);
                displayNameRequestMDTO.setLastName(lastName);
                DisplayNameResponseMDTO displayNameResponseMDTO = UserNetworkManager.validateDisplayName(getApplicationContext(), displayNameRequestMDTO);
                // A null response gives false; otherwise the status must match "VALID" exactly, so
                // "valid" gives false.
                boolean isValid = displayNameResponseMDTO != null && displayNameResponseMDTO.getStatus().equals(VALID);
                // A rejected name is still a successful result with false, which keeps it apart
                // from a failure to reach the service.
                return returnResultSuccess(createBuilder().putBoolean(EXTRA_OUTPUT_IS_VALID, isValid).build());
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }
    }
}
