/*
 * Changes the user's password through the backend as a one-shot background job. createInputData
 * puts the current and new passwords under two keys. doWork checks that both are present, copies
 * them into a ChangePasswordMDTO, and then checks the auth token and user id before calling
 * UserNetworkManager.changePassword. Once the char arrays exist, every exit overwrites them with
 * 'x' first: missing credentials, success, and an ApiException. Success returns no output data.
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
import com.veldaro.mbff.dto.ChangePasswordMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.Arrays;

public class ChangePasswordWorker extends BaseWorker {

    private final String TAG = ChangePasswordWorker.class.getSimpleName();

    /**
     * Both keys are private, so input for this worker can only be built through createInputData.
     */
    private static final String EXTRA_CURRENT_PASSWORD = "com.veldaro.consumermobile.pay" +
            ".gift.ConvertAGiftWorker.EXTRA_CURRENT_PASSWORD";
    private static final String EXTRA_NEW_PASSWORD = "com.veldaro.consumermobile.pay" +
            ".gift.ConvertAGiftWorker.EXTRA_NEW_PASSWORD";

    public ChangePasswordWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(String currentPassword, String newPassword) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_CURRENT_PASSWORD, currentPassword);
        builder.putString(EXTRA_NEW_PASSWORD, newPassword);

        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String currentPassword,
            String newPassword) {
        return new OneTimeWorkRequest.Builder(ChangePasswordWorker.class)
                .addTag(ChangePasswordWorker.getTag())
                .setInputData(ChangePasswordWorker.createInputData(currentPassword, newPassword))
                .build();
    }

    public static String getTag() {
        return "ChangePasswordWorker";
    }

    @NonNull
    @Override
    public Result doWork() {

        String authToken = getAuthTokenFromInputData();
        int userIdFromInputData = getUserIdFromInputData();

        // This check runs first so that toCharArray below is never called on a null string.
        if (getInputData().getString(EXTRA_CURRENT_PASSWORD) == null
                || getInputData().getString(EXTRA_NEW_PASSWORD) == null) {
            return returnResultFailure(createFailureOutputDataBuilder("ChangePasswordWorker: " +
                    "missing Required fields current, new password"));
        }

        char[] currentPassword = getInputData().getString(EXTRA_CURRENT_PASSWORD).toCharArray();
        char[] newPassword = getInputData().getString(EXTRA_NEW_PASSWORD).toCharArray();

        // The DTO gets new String copies built from the arrays. Filling the arrays with 'x' later
        // therefore leaves the values the DTO sends unchanged.
        ChangePasswordMDTO dto = new ChangePasswordMDTO();
        dto.setCurrentPassword(new String(currentPassword));
        dto.setNewPassword(new String(newPassword));

        // This check comes after the DTO is built, so both arrays already exist and are
        // overwritten before this early return. A user id of -1 counts as missing.
        if (userIdFromInputData == -1 || authToken == null) {
            Arrays.fill(currentPassword, 'x');
            Arrays.fill(newPassword, 'x');
            return returnResultFailure(createFailureOutputDataBuilder("ChangePasswordWorker: " +
                    "missing Required fields userid"));
        }

        Context appContext = getApplicationContext();

        try {
            UserNetworkManager.changePassword(appContext, dto, authToken);
            Arrays.fill(currentPassword, 'x');
            Arrays.fill(newPassword, 'x');
            return returnResultSuccess(null);
        } catch (ApiException e) {
            Arrays.fill(currentPassword, 'x');
            Arrays.fill(newPassword, 'x');
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e));
        }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
