/*
 * Background job that moves money onto a stored z card. The money comes either from a card given
 * by number and PIN or from another saved payment method given by pay id. Callers build the
 * request with getOneTimeWorkRequest, which packs the amount, source and target through
 * createInputData. doWork checks the input and the target's stored balance against
 * MAX_Z_CARD_AMOUNT, builds a ZCardTransferFundsMDTO and sends it with the auth and PIN tokens. It
 * then writes each z card the server returns back into local storage. Input checks happen before
 * any network call, so a rejected request never reaches the server.
 */
package com.veldaro.consumermobile.pay.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.dto.ZCardTransferFundsMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * Worker used to transfer funds onto a z Card
 */
public class TransferFundsWorker extends BaseWorker {

    /**
     * Tag used for this worker's log lines.
     */
    private final String TAG = TransferFundsWorker.class.getSimpleName();

    /**
     * Input keys shared by createInputData and doWork; each value is written and read under the
     * same constant.
     */
    private static final String EXTRA_SOURCE_CARD_NUMBER = "com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_SOURCE_CARD_NUMBER";
    private static final String EXTRA_SOURCE_PAY_ID = "com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_SOURCE_PAY_ID";
    private static final String EXTRA_SOURCE_PIN = "com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_SOURCE_PIN";
    private static final String EXTRA_TARGET_PAY_ID = "com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_TARGET_PAY_ID";
    private static final String EXTRA_AMOUNT = "com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_AMOUNT";

    public TransferFundsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Nullable
    @Override
    public String getAnalyticsName() {
        return "TransferFunds";
    }

    /**
     * The amount travels as text and is parsed with new BigDecimal in doWork, so it must be a
     * plain decimal string such as "25.00". A caller paying from a card number may pass -1 as
     * sourcePayId, which doWork treats as unset.
     */
    public static Data createInputData(String amount, String sourceCardNumber, String sourcePIn, long sourcePayId, long targetPayId) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_SOURCE_CARD_NUMBER, sourceCardNumber);
        builder.putLong(EXTRA_SOURCE_PAY_ID, sourcePayId);
        builder.putString(EXTRA_SOURCE_PIN, sourcePIn);
        builder.putLong(EXTRA_TARGET_PAY_ID, targetPayId);
        builder.putString(EXTRA_AMOUNT, amount);


        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context,String amount, String sourceCardNumber, String sourcePIn, long sourcePayId, long targetPayId) {

        return new OneTimeWorkRequest.Builder(TransferFundsWorker.class)
                .addTag(TransferFundsWorker.getTag())
                .setInputData(TransferFundsWorker.createInputData(amount, sourceCardNumber, sourcePIn, sourcePayId, targetPayId))
                .build();
    }

    /**
     * Uses the class's simple name as the tag for every request.
     */
    public static String getTag() {
        return TransferFundsWorker.class.getSimpleName();
    }

    @NonNull
    @Override
    public Result doWork() {

        //get userInformation
        String pinToken = getPinAuthTokenFromInputData();


        //get parameters for the transfer
        long sourcePayId = getInputData().getLong(EXTRA_SOURCE_PAY_ID, -1);
        String sourceCardNumber = getInputData().getString(EXTRA_SOURCE_CARD_NUMBER);
        String sourcePin = getInputData().getString(EXTRA_SOURCE_PIN);
        long targetPayId = getInputData().getLong(EXTRA_TARGET_PAY_ID, -1);
        String amount = getInputData().getString(EXTRA_AMOUNT);
        // The target is read from local storage because its stored balance is needed for the limit
        // check; a target id of -1, or one that is not stored, leads to the failure below.
        PaymentMethod targetPayment = PreferenceObjectWriter.getPaymentMethodById(getApplicationContext(), targetPayId);

        // The target must exist locally and be a z card. The source is checked later, inside the
        // try.
        if (pinToken == null || amount == null || targetPayId == -1 || targetPayment == null|| !targetPayment.isZCard()) {
            return returnResultFailure(createFailureOutputDataBuilder("TransferFundsWorker: missing Required fields, Auth Token, payId, amount"));

        }
        // Example: a stored balance of 80.00 plus an amount of "25.00" gives 105.00, which is
        // rejected when MAX_Z_CARD_AMOUNT is below 105.00. A total equal to the limit passes,
        // because only a positive compareTo result fails. An amount that is not numeric makes new
        // BigDecimal throw NumberFormatException here, outside the try.
        BigDecimal totalFunds = targetPayment.getBalance().add(new BigDecimal(amount));
        if( totalFunds.compareTo(MAX_Z_CARD_AMOUNT) > 0){
            // The failure text comes from the add_z_card_max_funds string resource, filled with
            // the limit written out by toPlainString without an exponent.
            return returnResultFailure(createFailureOutputDataBuilder(String.format(Locale.getDefault(), getApplicationContext().getString(R.string.add_z_card_max_funds), MAX_Z_CARD_AMOUNT.toPlainString())));

        }
        try {
            ZCardTransferFundsMDTO transferFundsMDTO = new ZCardTransferFundsMDTO();
            transferFundsMDTO.setAmount(new BigDecimal(amount));
            transferFundsMDTO.setTargetPaymentMethodId(targetPayId);
            // A source card number takes precedence. When it is present the source pay id is
            // ignored, and the PIN is sent with the number even if the PIN is null.
            if (sourceCardNumber != null) {
                transferFundsMDTO.setSourceCardNumber(sourceCardNumber);
                transferFundsMDTO.setSourceCardPin(sourcePin);
            } else if (sourcePayId != -1) {
                transferFundsMDTO.setSourcePaymentMethodId(sourcePayId);
            } else {
                // Neither a card number nor a source pay id was given, so nothing is sent to the
                // server.
                return returnResultFailure(createFailureOutputDataBuilder("Missing Required Fields"));
            }
            // card number and PIN are kept out of the log
            Loggable.log(Log.VERBOSE, TAG, "Transfer to payment method " + targetPayId + ", amount " + amount);

            //Perform operation
            List<ZCardMDTO> cardMDTOs = PaymentNetworkManager.transferFunds(getApplicationContext(), getAuthTokenFromInputData(), pinToken, transferFundsMDTO);
            // Each z card in the server's reply replaces its stored counterpart, which refreshes
            // balances without a separate fetch.
            for (ZCardMDTO mdto : cardMDTOs) {
                PreferenceObjectWriter.updatePaymentMethod(getApplicationContext(), new PaymentMethod(mdto));
            }
            return returnResultSuccess(null);

        } catch (ApiException e) {
            // Server errors are logged and handed to BaseWorker's failure builder as the exception
            // itself.
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e));
        } catch (JsonSyntaxException e) {
            // JsonSyntaxException is reported by its message text only, unlike the ApiException
            // branch, which passes the exception.
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e.getLocalizedMessage()));
        }
    }
}
