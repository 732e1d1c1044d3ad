/*
 * Registers an existing physical gift card as a Z card in a WorkManager job. getOneTimeWorkRequest
 * packs card number, PIN and name into input Data. doWork rejects a missing token, number or PIN
 * and a full local card list, then sends the conversion call and stores the returned card. A
 * second call refreshes the stored card numbers, the pin check is flagged as required, and the new
 * card's id is returned as output.
 */
package com.veldaro.consumermobile.pay.network.zcard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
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
import com.veldaro.mbff.dto.ConvertCardMDTO;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.List;

public class ZCardAddPhysicalWorker extends BaseWorker {
    /**
     * Output key for the server id of the added card.
     */
    public static final String EXTRA_OUTPUT_ID = "com.veldaro.consumermobile.workers.AddPhysicalZCardWorker.EXTRA_OUTPUT_ID";

    private static final String EXTRA_CARD_NUMBER = "com.veldaro.consumermobile.workers.AddPhysicalZCardWorker.EXTRA_CARD_NUMBER";
    private static final String EXTRA_PIN = "com.veldaro.consumermobile.workers.AddPhysicalZCardWorker.EXTRA_PIN";
    private static final String EXTRA_NAME = "com.veldaro.consumermobile.workers.AddPhysicalZCardWorker.EXTRA_NAME";
    private final String TAG = ZCardAddPhysicalWorker.class.getSimpleName();

    public ZCardAddPhysicalWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The name may be null; doWork requires only the token, number and PIN.
     */
    public static Data createInputData(String cardNumber, String pin, String name) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_CARD_NUMBER, cardNumber);
        builder.putString(EXTRA_PIN, pin);
        builder.putString(EXTRA_NAME, name);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String cardNumber, String pin, String name) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ZCardAddPhysicalWorker.class);
        return builder.addTag(ZCardAddPhysicalWorker.getTag()).setInputData(ZCardAddPhysicalWorker.createInputData(cardNumber, pin, name)).build();
    }

    public static String getTag() {
        return "AddPhysicalZCardWorker";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        String token = getAuthTokenFromInputData();
        String pinToken = getPinAuthTokenFromInputData();
        String name = getInputData().getString(ZCardAddPhysicalWorker.EXTRA_NAME);
        String cardNumber = getInputData().getString(ZCardAddPhysicalWorker.EXTRA_CARD_NUMBER);
        String pin = getInputData().getString(ZCardAddPhysicalWorker.EXTRA_PIN);

        // A missing stored list counts as zero cards, so the limit check passes.
        List<PaymentMethod> storedList = PreferenceObjectWriter.getZCards(getApplicationContext());
        int storedZCardCount = storedList != null ? storedList.size() : 0;
        if (token == null || cardNumber == null || pin == null) {
            return returnResultFailure(createFailureOutputDataBuilder(
                    "AddPhysicalZCardWorker: missing Required fields, Auth Token, cardNumber, pin"));
        } else if (storedZCardCount >= MAX_Z_CARDS) {
            return returnResultFailure(createFailureOutputDataBuilder(getApplicationContext().getString(R.string.add_card_too_many_error)));
        }

        try {
            ConvertCardMDTO request = new ConvertCardMDTO();
            request.cardName(name);
            request.cardNumber(cardNumber);
            request.setCardPin(pin);
            ZCardMDTO response = PaymentNetworkManager.addPhysicalZCard(getApplicationContext(), token, pinToken, request);
            // The card is saved locally before the second call, so if that call throws, the card
            // stays stored even though the job fails.
            PreferenceObjectWriter.addZCard(getApplicationContext(), new PaymentMethod(response));
            // The full number list from the server replaces the stored one rather than being
            // appended to it.
            List<GiftCardNumberMDTO> giftCardMDTOListResponse = PaymentNetworkManager.getZCardFullNineteen(getApplicationContext(), token, pinToken);
            PreferenceObjectWriter.putGiftCardNumbers(getApplicationContext(), giftCardMDTOListResponse);
            TimedCheckDTO pinCheckDTO = PreferenceObjectWriter.getPinCheckDTO(getApplicationContext());
            // Only an existing pin check is updated; none is created when it is absent.
            if (pinCheckDTO != null) {
                pinCheckDTO.setPinRequired(true);
                PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(), pinCheckDTO);
            }
            Data.Builder outputBuilder = new Data.Builder();
            outputBuilder.putLong(EXTRA_OUTPUT_ID, response.getId());
            return returnResultSuccess(outputBuilder.build());
        } catch (ApiException exception) {
            Loggable.logException(TAG, exception);
            return returnResultFailure(createFailureOutputDataBuilder(exception));
        } catch (JsonSyntaxException ex) {
            Loggable.logException(TAG, ex);
            return returnResultFailure(createFailureOutputDataBuilder(ex.getLocalizedMessage()));
        }
    }

    @Override
    public String getAnalyticsName() {
        // Fixed analytics name, independent of the input.
        return "AddExistingGiftCard";
    }
}
