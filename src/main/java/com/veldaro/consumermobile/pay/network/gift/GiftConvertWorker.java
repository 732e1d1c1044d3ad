/*
 * Turns an e-gift voucher into a new Z card as a background WorkManager job. A caller builds a
 * request with getOneTimeWorkRequest, which packs the voucher fields into input Data under private
 * keys. doWork reads them back, checks the required fields and the number of locally stored Z
 * cards, then calls the payment service. On success it stores the returned card, marks any stored
 * PIN check as required and outputs the new card id. The app's preference store is read before the
 * network call and written after it.
 */
package com.veldaro.consumermobile.pay.network.gift;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.ConvertVoucherMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.List;

/**
 * Convert a E-Gift to a Z card
 *
 */
public class GiftConvertWorker extends BaseWorker {

    /**
     * Log tag used only for exception logging in doWork; it differs from the work tag that getTag
     * returns.
     */
    private final String TAG = "GiftConvertWorker";
    /**
     * Input keys shared by createInputData and doWork; a key renamed on only one side leaves
     * doWork reading null. The output key carries the new card id back in the success Data.
     */
    private static final String EXTRA_VOUCHER_KEY = "com.veldaro.consumermobile.pay.gift.ConvertAGiftWorker.EXTRA_VOUCHER_KEY";
    private static final String EXTRA_START_TIME = "com.veldaro.consumermobile.pay.gift.ConvertAGiftWorker.EXTRA_START_TIME";
    private static final String EXTRA_END_TIME = "com.veldaro.consumermobile.pay.gift.ConvertAGiftWorker.EXTRA_END_TIME";
    private static final String EXTRA_SIGNATURE = "com.veldaro.consumermobile.pay.gift.ConvertAGiftWorker.EXTRA_SIGNATURE";
    private static final String EXTRA_CARD_NAME = "com.veldaro.consumermobile.pay.gift.ConvertAGiftWorker.EXTRA_CARD_NAME";
    private static final String EXTRA_OUTPUT_REDEEMED_ID = "com.veldaro.consumermobile.pay.gift.ConvertAGiftWorker.EXTRA_OUTPUT_REDEEMED_ID";

    public GiftConvertWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Puts each argument under its own key without validation, so null arguments only surface
     * later as doWork's missing-field failure. The auth token that doWork reads is not among these
     * keys.
     */
    public static Data createInputData(String voucherKey, String startTime, String endTime, String signature, String cardName) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_VOUCHER_KEY, voucherKey);
        builder.putString(EXTRA_START_TIME, startTime);
        builder.putString(EXTRA_END_TIME, endTime);
        builder.putString(EXTRA_SIGNATURE, signature);
        builder.putString(EXTRA_CARD_NAME,cardName);

        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String voucherKey, String startTime, String endTime, String signature, String cardName) {
        // Tags the request with getTag so callers can observe or cancel convert jobs by that tag.
        return new OneTimeWorkRequest.Builder(GiftConvertWorker.class).addTag(getTag()).setInputData(createInputData(voucherKey, startTime, endTime, signature, cardName)).build();
    }

    public static String getTag() {
        return "ConvertAGiftWorker";
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        String authToken = getAuthTokenFromInputData();

        String voucherKey = getInputData().getString(EXTRA_VOUCHER_KEY);
        String startTime = getInputData().getString(EXTRA_START_TIME);
        String endTime = getInputData().getString(EXTRA_END_TIME);
        String signature = getInputData().getString(EXTRA_SIGNATURE);
        String cardName = getInputData().getString(EXTRA_CARD_NAME);
        List<PaymentMethod> zCards = PreferenceObjectWriter.getZCards(getApplicationContext());
        // A null card list counts as zero stored cards, so it passes the limit check below.
        int zCardCount = (zCards != null) ? zCards.size():0;

        // Only the token, voucher key, start time and signature are required; endTime and cardName
        // pass through as read, possibly null.
        if(authToken == null || voucherKey == null || startTime == null || signature == null) {
            return returnResultFailure(createFailureOutputDataBuilder("ConvertAGiftWorker: missing Required fields, vk, st, et, s"));
        }

        // Runs before any network call and uses the locally stored cards: when the count already
        // equals MAX_Z_CARDS, the job fails with the too-many-cards message and the voucher is
        // never sent.
        if (zCardCount >= MAX_Z_CARDS) {
            return returnResultFailure(createFailureOutputDataBuilder(getApplicationContext().getString(R.string.add_card_too_many_error)));
        }

        try {
            ConvertVoucherMDTO voucher = new ConvertVoucherMDTO();
            voucher.setVoucherKey(voucherKey);
            voucher.setStartTime(startTime);
            voucher.setEndTime(endTime);
            voucher.setSignature(signature);
            voucher.setCardName(cardName);
            ZCardMDTO newZCard = PaymentNetworkManager.convertVoucher(getApplicationContext(), authToken, voucher);
            // Appends the server's card to the stored list, so the next run's count check includes
            // it.
            PreferenceObjectWriter.addZCard(getApplicationContext(), new PaymentMethod(newZCard));

            // -1 is written to the output when the response carries no id.
            long zCardId = -1;
            if (newZCard.getId() != null) {
                zCardId = newZCard.getId();
            }

            // Require the PIN again after a Z Card was added
            TimedCheckDTO pinCheckDTO = PreferenceObjectWriter.getPinCheckDTO(getApplicationContext());
            // With no stored PIN check record nothing is written, so none is created here.
            if (pinCheckDTO != null) {
                pinCheckDTO.setPinRequired(true);
                PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(), pinCheckDTO);
            }

            return Result.success(new Data.Builder()
                    .putLong(EXTRA_OUTPUT_REDEEMED_ID, zCardId)
                    .build());
        } catch (ApiException e) {
            // ApiException failures go to the exception overload of the failure builder, while a
            // malformed reply yields its localized message; both are logged under TAG first.
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e));
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e.getLocalizedMessage()));
        }
    }
}
