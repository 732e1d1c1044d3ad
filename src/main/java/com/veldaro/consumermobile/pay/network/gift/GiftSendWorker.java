/*
 * Buys a gift voucher for a recipient and pays for it with either a one-time payment or a saved
 * payment method. getOneTimeWorkRequest packs the recipient name, email, display date, amount
 * text, message and a JSON form of the OrderPaymentMDTO into input data. doWork unpacks these
 * values, builds a BuyVoucherMDTO, and calls sendGiftOneTime or sendGift depending on the payment
 * type. After the network call returns, it records in preferences which payment was used. Missing
 * fields, a null payment, an ApiException or a JsonSyntaxException each end in a failure result.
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
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.BuyVoucherMDTO;
import com.veldaro.mbff.dto.OrderPaymentMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class GiftSendWorker extends BaseWorker {

	/**
	 * Input keys shared by createInputData and doWork; a key written by one must be read under the
	 * same constant by the other.
	 */
	private static final String EXTRA_NAME = "com.veldaro.consumermobile.workers.SendAGiftWorker.EXTRA_NAME";
	private static final String EXTRA_EMAIL = "com.veldaro.consumermobile.workers.SendAGiftWorker.EXTRA_EMAIL";
	private static final String EXTRA_DATE = "com.veldaro.consumermobile.workers.SendAGiftWorker.EXTRA_DATE";
	private static final String EXTRA_VALUE = "com.veldaro.consumermobile.workers.SendAGiftWorker.EXTRA_VALUE";
	private static final String EXTRA_MESSAGE = "com.veldaro.consumermobile.workers.SendAGiftWorker.EXTRA_MESSAGE";

	/**
	 * The payment object is stored as a JSON string because WorkManager Data holds only
	 * primitives, strings and their arrays.
	 */
	private static final String EXTRA_PAYMENT_METHOD = "com.veldaro.consumermobile.workers.SendAGiftWorker.EXTRA_PAYMENT_METHOD";

	public GiftSendWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	/**
	 * GsonSingleton.toJson here and GsonSingleton.fromJson in doWork must agree on the
	 * OrderPaymentMDTO type for the payment to round-trip.
	 */
	private static Data createInputData(String name, String email, String dateAsString, String value, String message, OrderPaymentMDTO orderPaymentMDTO) {
		Data.Builder builder = new Data.Builder();

		builder.putString(EXTRA_NAME, name)
				.putString(EXTRA_EMAIL, email)
				.putString(EXTRA_DATE, dateAsString)
				.putString(EXTRA_VALUE, value)
				.putString(EXTRA_MESSAGE, message)
				.putString(EXTRA_PAYMENT_METHOD, GsonSingleton.toJson(orderPaymentMDTO));

		return builder.build();
	}

	public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String name, String email, String dateAsString, String value, String message, OrderPaymentMDTO orderPaymentMDTO) {
		OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GiftSendWorker.class);

		builder.addTag(getTag()).setInputData(createInputData(name, email, dateAsString, value, message, orderPaymentMDTO));

		return builder.build();
	}

	public static String getTag() {
		return "SendAGiftWorker";
	}

	@NonNull
	@Override
	public Result doWork() {
		Result result;

		String name = getInputData().getString(EXTRA_NAME);
		String email = getInputData().getString(EXTRA_EMAIL);
		String dateAsString = getInputData().getString(EXTRA_DATE);
		String value = getInputData().getString(EXTRA_VALUE);
		String message = getInputData().getString(EXTRA_MESSAGE);

		String opm = getInputData().getString(EXTRA_PAYMENT_METHOD);
		// The PIN token is used only on the saved-method path, where it is passed to sendGift.
		String pinToken = getPinAuthTokenFromInputData();

		// Only the five text fields are checked here; the payment is checked after it has been
		// parsed from JSON.
		if (name != null && email != null && dateAsString != null && value != null && message != null) {
			try {
				OrderPaymentMDTO orderPaymentMDTO = GsonSingleton.fromJson(opm, OrderPaymentMDTO.class);
				BuyVoucherMDTO buyVoucherMDTO = new BuyVoucherMDTO();

				buyVoucherMDTO.setRecipientName(name);
				buyVoucherMDTO.setRecipientEmailAddress(email);

				// dateAsString must match the "MMM dd, yyyy" pattern; Calendar.MONTH counts from
				// zero, so the +1 below turns a MONTH of 0 into month number 1.
				Date date = DateUtils.getDateFromString("MMM dd, yyyy", dateAsString);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				buyVoucherMDTO.setStartDay(calendar.get(Calendar.DAY_OF_MONTH));
				buyVoucherMDTO.setStartMonth(calendar.get(Calendar.MONTH) + 1);
				buyVoucherMDTO.setStartYear(calendar.get(Calendar.YEAR));

				// A single leading dollar sign is stripped, so "$25.50" becomes "25.50"; any other
				// non-numeric text makes the BigDecimal constructor throw NumberFormatException,
				// which neither catch block below handles.
				if (value.startsWith("$")) {
					value = value.substring(1);
				}

				buyVoucherMDTO.setVoucherAmount(new BigDecimal(value));
				buyVoucherMDTO.setMessage(message);

				if (orderPaymentMDTO != null) {
					// One-time path: no source method id is sent, mobile payment details take
					// priority over card details, and the preference stores whether mobile payment
					// was used.
					if (PaymentMethod.isOrderPaymentMDTOOneTime(orderPaymentMDTO)) {
						buyVoucherMDTO.setSourcePaymentMethodId(null);
						if (orderPaymentMDTO.getMobilePayment() != null) {
							buyVoucherMDTO.setMobilePayment(orderPaymentMDTO.getMobilePayment());
						} else {
							buyVoucherMDTO.setCreditCard(orderPaymentMDTO.getCreditCard());
						}
						PaymentNetworkManager.sendGiftOneTime(getApplicationContext(), getAuthTokenFromInputData(), buyVoucherMDTO);
						PreferenceObjectWriter.putGooglePayUsedLast(getApplicationContext(), orderPaymentMDTO.getMobilePayment() != null );
					} else {
						// Saved-method path: the method id is sent, card details are cleared, the
						// PIN token goes with the request, and the id is stored as the last used
						// method.
						buyVoucherMDTO.setSourcePaymentMethodId(orderPaymentMDTO.getPaymentMethodId());
						buyVoucherMDTO.setCreditCard(null);
						PaymentNetworkManager.sendGift(getApplicationContext(), getAuthTokenFromInputData(), pinToken, buyVoucherMDTO);
						PreferenceObjectWriter.updateLastUsedPaymentMethod(getApplicationContext(), orderPaymentMDTO.getPaymentMethodId());
					}
					// This line is reached only when the network call returned without throwing,
					// so the preference writes above happen only then; success carries no output
					// data.
					result = returnResultSuccess(null);
				} else {
					result = returnResultFailure(createFailureOutputDataBuilder("SendAGiftWorker missing Required fields Payment"));
				}
			} catch (ApiException e) {
				result = returnResultFailure(createFailureOutputDataBuilder(e));
			} catch (JsonSyntaxException e) {
				result = returnResultFailure(createFailureOutputDataBuilder(e.getLocalizedMessage()));
			}
		} else {
			// This branch is taken when any of the five text inputs is null.
			result = returnResultFailure(createFailureOutputDataBuilder("SendAGiftWorker missing Required fields Auth Token were missing"));
		}

		return result;
	}

    @Override
    public String getAnalyticsName() {
        // This name is the analytics label reported for this worker.
        return "SendGift";
    }
}
