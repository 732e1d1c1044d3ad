/*
 * Redeems a promo code as a WorkManager background job and reports which offer tabs the redeemed
 * offers belong to. The caller builds the request with getOneTimeWorkRequest, which tags it and
 * packs the promo code, digest and device id into input Data. doWork reads these back, along with
 * the user id and auth token from BaseWorker helpers, and posts one redemption request. It then
 * fetches all offers and passes them to OfferWorkerHelper. On success, the output carries the
 * distinct tab names of the redeemed offers under EXTRA_TAB.
 */
package com.veldaro.consumermobile.account.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.loyalty.network.OfferWorkerHelper;
import com.veldaro.mbff.dto.AllOffersMDTO;
import com.veldaro.mbff.dto.OfferMDTO;
import com.veldaro.mbff.dto.PromoCodeRedemptionMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

public class RedeemPromoCodeWorker extends BaseWorker {

    public RedeemPromoCodeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static final String EXTRA_PROMO_CODE = "com.veldaro.consumermobile.account.network.RedeemPromoCodeWorker.EXTRA_PROMO_CODE";
    private static final String EXTRA_DIGEST = "com.veldaro.consumermobile.account.network.RedeemPromoCodeWorker.EXTRA_DIGEST";
    private static final String EXTRA_DEVICE_ID = "com.veldaro.consumermobile.account.network.RedeemPromoCodeWorker.EXTRA_DEVICE_ID";
    /**
     * Public so the caller can read the String array of tab names from the success output.
     */
    public static final String EXTRA_TAB = "com.veldaro.consumermobile.account.network.RedeemPromoCodeWorker.EXTRA_TAB";
    private final String TAG = "RedeemPromoCodeWorker";

    /**
     * The tag is the class's simple name, so callers can look this work up by getTag().
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String promoCode, String digest, String deviceId) {
        return new OneTimeWorkRequest.Builder(RedeemPromoCodeWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(promoCode, digest, deviceId))
                .build();
    }

    public static Data createInputData(String promoCode, String digest, String deviceId) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_PROMO_CODE, promoCode);
        builder.putString(EXTRA_DIGEST, digest);
        builder.putString(EXTRA_DEVICE_ID, deviceId);
        return builder.build();
    }

    public static String getTag() {
        return RedeemPromoCodeWorker.class.getSimpleName();
    }

    @Override
    public String getAnalyticsName() {
        return "OfferzAddCode";
    }

    @NonNull
    @Override
    public Result doWork() {
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        String promoCode = getInputData().getString(EXTRA_PROMO_CODE);
        String digest = getInputData().getString(EXTRA_DIGEST);
        String deviceId = getInputData().getString(EXTRA_DEVICE_ID);
        // Any missing key fails at once, with no network call; the user id and auth token are
        // passed on unchecked.
        if (promoCode == null || digest == null || deviceId == null) {
            return returnResultFailure(createFailureOutputDataBuilder("RedeemPromoCodeWorker: missing Required fields: promoCode, digest, deviceId"));
        } else {
            try {
                PromoCodeRedemptionMDTO promoCodeRedemptionMDTO = new PromoCodeRedemptionMDTO();
                promoCodeRedemptionMDTO.setUserId(userId);
                promoCodeRedemptionMDTO.setPromoCode(promoCode);
                promoCodeRedemptionMDTO.setDigest(digest);
                promoCodeRedemptionMDTO.setDeviceId(deviceId);
                List<OfferMDTO> redeemedOffers = LoyaltyNetworkManager.redeemPromoCode(getApplicationContext(), authToken, promoCodeRedemptionMDTO);
                // Fetched only after redeemPromoCode returns without an exception. If this call
                // throws, the redemption has already gone through, but the worker still reports
                // failure.
                AllOffersMDTO allOffersMDTO = LoyaltyNetworkManager.getAllOffers(getApplicationContext(), authToken);

                // Removes duplicate tab names and keeps the first-seen order; redeemed offers in
                // tabs A, B, A give [A, B].
                ArrayList<String> tabNames = new ArrayList<>();
                for (OfferMDTO offer : redeemedOffers) {
                    if (!tabNames.contains(offer.getTabName())) {
                        tabNames.add(offer.getTabName());
                    }
                }

                // The offer list is handed on before the success result is built, so a caller that
                // sees success knows handleOffers has already run.
                OfferWorkerHelper.INSTANCE.handleOffers(getApplicationContext(), allOffersMDTO);
                return returnResultSuccess(createBuilder().putStringArray(EXTRA_TAB, tabNames.toArray(new String[tabNames.size()])).build());
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }
    }
}
