/*
 * Runs a promo code check as a WorkManager job. getOneTimeWorkRequest packs the promo code, digest
 * and device id into input Data under private keys, and doWork reads them back under the same
 * keys. doWork sends the three values to LoyaltyNetworkManager.checkPromoCode and returns success
 * with a validity flag and the server's reason under the two public output keys. Missing input or
 * an ApiException ends in a failure result built by the BaseWorker helpers.
 */
package com.veldaro.consumermobile.loyalty.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.mbff.dto.PromoCodeValidationRequestMDTO;
import com.veldaro.mbff.dto.PromoCodeValidationResponseMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class CheckPromoCodeWorker extends BaseWorker {
    private final String TAG = "CheckPromoCodeWorker";

    /**
     * These input keys are private, so input must be built through createInputData to match the
     * keys doWork reads.
     */
    private static final String EXTRA_PROMO_CODE = "com.veldaro.consumermobile.loyalty.network.CheckPromoCodeWorker.EXTRA_PROMO_CODE";
    private static final String EXTRA_DIGEST = "com.veldaro.consumermobile.loyalty.network.CheckPromoCodeWorker.EXTRA_DIGEST";
    private static final String EXTRA_DEVICE_ID = "com.veldaro.consumermobile.loyalty.network.CheckPromoCodeWorker.EXTRA_DEVICE_ID";

    /**
     * The output keys are public so the caller can read the result from the finished work's output
     * Data.
     */
    public static final String EXTRA_OUTPUT_ERROR_MESSAGE = "com.veldaro.consumermobile.loyalty.network.CheckPromoCodeWorker.EXTRA_OUTPUT_ERROR_MESSAGE";
    public static final String EXTRA_OUTPUT_IS_VALID = "com.veldaro.consumermobile.loyalty.network.CheckPromoCodeWorker.EXTRA_OUTPUT_IS_VALID";

    public CheckPromoCodeWorker(@NonNull Context context,
                           @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(String promoCode, String digest, String deviceId){
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_PROMO_CODE, promoCode);
        builder.putString(EXTRA_DIGEST, digest);
        builder.putString(EXTRA_DEVICE_ID, deviceId);
        return builder.build();
    }

    /**
     * Tags the request with getTag() so callers can observe or cancel it by that tag.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String promoCode, String digest, String deviceId){
        return new OneTimeWorkRequest.Builder(CheckPromoCodeWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(promoCode, digest, deviceId))
                .build();
    }

    public static String getTag(){
        return "CheckPromoCodeWorker";
    }

    @Override
    public String getAnalyticsName() {
        return "RegisterPromoCode";
    }

    @NonNull
    @Override
    public Result doWork() {
        String promoCode = getInputData().getString(CheckPromoCodeWorker.EXTRA_PROMO_CODE);
        String digest = getInputData().getString(CheckPromoCodeWorker.EXTRA_DIGEST);
        String deviceId = getInputData().getString(CheckPromoCodeWorker.EXTRA_DEVICE_ID);

        // If any one of the three values is null, the job fails before any network call.
        // Data.getString returns null for a key that holds no value, so a null argument to
        // createInputData also ends here.
        if (promoCode == null || digest == null || deviceId == null) {
            return returnResultFailure(createFailureOutputDataBuilder("CheckPromoCodeWorker: missing Required fields: promoCode, digest, deviceId"));
        }

        try {
            PromoCodeValidationRequestMDTO request = new PromoCodeValidationRequestMDTO();
            request.setPromoCode(promoCode);
            request.setDigest(digest);
            request.setDeviceId(deviceId);
            PromoCodeValidationResponseMDTO response = LoyaltyNetworkManager.checkPromoCode(getApplicationContext(), request);

            // A null response is reported as not valid rather than as a failure. For example, a
            // null response gives isValid false and a null error message in a success result.
            boolean isValidValue = response != null && response.getValid();
            Data.Builder outputDataBuilder = createBuilder()
                    .putBoolean(EXTRA_OUTPUT_IS_VALID, isValidValue)
                    .putString(EXTRA_OUTPUT_ERROR_MESSAGE, response != null ? response.getReason() : null);
            return returnResultSuccess(outputDataBuilder.build());
        } catch (ApiException apiException) {
            Loggable.logException(TAG, apiException);
            return returnResultFailure(createFailureOutputDataBuilder(apiException));
        }
    }
}
