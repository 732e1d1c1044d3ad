/*
 * Looks up a gift voucher by its key, refreshes the locally stored list of the user's cards, and
 * returns the voucher's amount and purchaser name as worker output. Callers build the request with
 * getOneTimeWorkRequest, which puts the voucher key into input data through createInputData.
 * doWork reads that key and an auth token, calls getVoucher and then getZCards, writes both
 * results to preference storage, and returns the two output values. Missing input, a null voucher,
 * an ApiException or a JsonSyntaxException each end in a failure result instead.
 */
package com.veldaro.consumermobile.pay.network.gift;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.data.RedeemedGiftInfo;
import com.veldaro.consumermobile.pay.util.SendAGiftObjectWriter;
import com.veldaro.mbff.dto.VoucherMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

public class GiftRedeemGetValueWorker extends BaseWorker {
	private final String TAG = "GiftRedeemGetValueWorker";

	/**
	 * Input key shared by createInputData, which writes the voucher key, and doWork, which reads
	 * it back; both sides must use this same constant.
	 */
	private static final String EXTRA_VOUCHER_KEY = "com.veldaro.consumermobile.pay.gift.RedeemAGiftValueWorker.EXTRA_VOUCHER_KEY";

    /**
     * Output keys under which doWork publishes the voucher amount and purchaser name; observers of
     * the finished work read the values with these constants.
     */
    public static final String EXTRA_OUTPUT_REDEEMED_VALUE = "com.veldaro.consumermobile.pay.gift.RedeemAGiftValueWorker.EXTRA_OUTPUT_REDEEMED_VALUE";
    public static final String EXTRA_OUTPUT_REDEEMED_NAME = "com.veldaro.consumermobile.pay.gift.RedeemAGiftValueWorker.EXTRA_OUTPUT_REDEEMED_NAME";

	public GiftRedeemGetValueWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	public static Data createInputData(String vk) {
		Data.Builder builder = new Data.Builder();

		builder.putString(EXTRA_VOUCHER_KEY, vk);

		return builder.build();
	}

	public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String vk) {
		OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GiftRedeemGetValueWorker.class);

		// The tag from getTag lets callers find, observe or cancel this work by tag through
		// WorkManager.
		builder.addTag(getTag()).setInputData(createInputData(vk));

		return builder.build();
	}

	public static String getTag() {
		return "RedeemAGiftValueWorker";
	}

	@NonNull
	@Override
	public Result doWork() {
		Result result;

		String authToken = getAuthTokenFromInputData();
		String vk = getInputData().getString(EXTRA_VOUCHER_KEY);

		// Both values are required; if either is null, no network call is made and the worker
		// fails with a fixed message.
		if (authToken != null && vk != null) {
			try {
				VoucherMDTO voucherMDTO = PaymentNetworkManager.getVoucher(getApplicationContext(), authToken, vk);
				if (voucherMDTO == null) {
					return returnResultFailure(createFailureOutputDataBuilder("Null data returned from server"));
				}
				// Only the purchaser name and the amount, converted to double, are filled in; the
				// other four fields are left null.
				RedeemedGiftInfo redeemedGiftInfo = new RedeemedGiftInfo(voucherMDTO.getPurchaserName(), voucherMDTO.getVoucherAmount().doubleValue(), null, null, null, null);

				List<ZCardMDTO> zCardMDTOList = PaymentNetworkManager.getZCards(getApplicationContext(), authToken);

				ArrayList<PaymentMethod> paymentMethodList = new ArrayList<>();
				PaymentMethod paymentMethod = null;
				// Each card becomes a PaymentMethod in server order; if several are flagged
				// default, the last one wins, so flags false, true, true select the third card.
				for (ZCardMDTO zCardMDTO : zCardMDTOList) {
					PaymentMethod temp = new PaymentMethod(zCardMDTO);
					paymentMethodList.add(temp);
					if (zCardMDTO.getDefaultMethod()) {
						paymentMethod = temp;
					}
				}
				// If the server marks a card as the default payment method, store it.
				if (paymentMethod != null) {
					PreferenceObjectWriter.updateDefaultPaymentMethod(getApplicationContext(), paymentMethod.getPaymentMethodId());
				}

				// Update the preference object writers with the info from the server
				SendAGiftObjectWriter.setRedeemedGiftInfo(getApplicationContext(), redeemedGiftInfo);
				// The stored card list is replaced with the converted list, which is empty when
				// the server returns no cards.
				PreferenceObjectWriter.putZCards(getApplicationContext(), paymentMethodList);

                Data.Builder builder = new Data.Builder();
                // The amount is written with BigDecimal's own string form, so a value of 25.00 is
                // published as "25.00".
                builder.putString(EXTRA_OUTPUT_REDEEMED_VALUE, String.valueOf(voucherMDTO.getVoucherAmount()))
                        .putString(EXTRA_OUTPUT_REDEEMED_NAME, voucherMDTO.getPurchaserName());

                return Result.success(builder.build());
			} catch (ApiException e) {
				// API errors are logged and passed whole to the failure builder, while JSON parse
				// errors below pass only their localized message.
				Loggable.logException(TAG, e);
				return returnResultFailure(createFailureOutputDataBuilder(e));
			} catch (JsonSyntaxException e) {
				Loggable.logException(TAG, e);
				return returnResultFailure(createFailureOutputDataBuilder(e.getLocalizedMessage()));
			}
		} else {
			result = returnResultFailure(createFailureOutputDataBuilder("RedeemAGiftValueWorker: missing Required fields, vk"));
		}

		return result;
	}


    @Override
    public String getAnalyticsName() {
        // No analytics name is supplied for this worker.
        return null;
    }
}
