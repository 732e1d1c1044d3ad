/*
 * Wraps one payment-method DTO and exposes typed views of it for saved credit cards, ZCard gift
 * cards, and one-time card or wallet payments. The DTO's payment-type string decides which branch
 * each getter takes, and the getters cast the DTO to CreditCardMDTO or ZCardMDTO on that basis.
 * Static factories create one-time methods with sentinel ids: -2 for a one-time card and -3 for
 * Apple Pay or Google Pay. isOrderPaymentMDTOOneTime reads those ids back from order payments.
 * Instances travel as Parcelables, and static helpers map a type to display names, icons and
 * update request DTOs.
 */
package com.veldaro.consumermobile.pay.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.OrderPaymentMDTO;
import com.veldaro.mbff.dto.PaymentMethodMDTO;
import com.veldaro.mbff.dto.UpdateCreditCardMDTO;
import com.veldaro.mbff.dto.UpdateGiftCardMDTO;
import com.veldaro.mbff.dto.UserAddressMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;

import lorrirex.ParcelCreatorFactory;

import java.math.BigDecimal;
import java.util.Locale;

public class PaymentMethod extends BaseParcelable {
	/**
	 * Format for a generated display name: argument 1 is the card label and argument 2 the last
	 * four digits, so label "L" with digits "1234" yields "L *1234".
	 */
	private static final String CARD_NAME_FORMAT = "%1$s *%2$s";
	public static final String CARD_NUMBER_PLACE_HOLDER = "****";
	public static final Parcelable.Creator<PaymentMethod> CREATOR =
	        new ParcelCreatorFactory(28);
	/**
	 * Held outside the DTO and written to the parcel after it, so it survives parceling alongside
	 * the DTO.
	 */
	private boolean isOneTime = false;
	/**
	 * Only set through the two-argument constructor and never written to the parcel, so an
	 * instance rebuilt from a Parcel always has null here.
	 */
	private String base64Data = null;

	/**
	 * Every getter reads this object. Its runtime class must match its payment-type string,
	 * because the ZCARD and CREDIT_CARD branches cast it to ZCardMDTO or CreditCardMDTO, and a
	 * mismatch throws ClassCastException.
	 */
	private final PaymentMethodMDTO paymentMethodMDTO;



	/**
	 * Reads in the same order writeToParcel writes: the DTO first, then the one-time flag. API 33
	 * and later use the typed readParcelable overload, while older releases only have the
	 * class-loader form.
	 */
	public PaymentMethod (@NonNull Parcel in) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			paymentMethodMDTO = in.readParcelable(
					PaymentMethodMDTO.class.getClassLoader(),
					PaymentMethodMDTO.class
			);
		} else {
			paymentMethodMDTO = in.readParcelable(
					PaymentMethodMDTO.class.getClassLoader()
			);
		}
		isOneTime = readBoolean(in);
	}

	/**
	 * Builds a one-time Apple Pay method with id -3 and a localized name, so
	 * isOrderPaymentMDTOOneTime classifies order payments carrying that id as one-time.
	 */
	public static PaymentMethod getApplePayPaymentMethod (Context context) {
		PaymentMethodMDTO paymentMethodMDTO = new PaymentMethodMDTO();

		paymentMethodMDTO.setPaymentType(PaymentMethodTypeEnum.APPLE_PAY.name());
		paymentMethodMDTO.setDefaultMethod(false);
		paymentMethodMDTO.setId(-3L);
		paymentMethodMDTO.setName(context.getString(R.string.payment_footer_labels_apple_pay));
		PaymentMethod pm = new PaymentMethod(paymentMethodMDTO);
		pm.setOneTime(true);
		return pm;
	}


	/**
	 * Gives a localized brand label only for credit cards. A null method, a non-card type, or a
	 * brand without its own case (including UNKNOWN) all fall back to the unknown-card label.
	 */
	public static String getCreditCardFriendlyName (Context context, PaymentMethod paymentMethod) {
		if (paymentMethod != null) {
			String cardName = context.getString(R.string.card_unk_friendly);
			if (paymentMethod.isCreditCard()) {
				if (paymentMethod.getCreditCardType() != null) {
					CreditCardTypeEnum ccte = paymentMethod.getCreditCardType();
					switch (ccte) {
						case MASTER_CARD:
							cardName = context.getString(R.string.card_mc_friendly);
							break;
						case AMEX:
							cardName = context.getString(R.string.card_amex_friendly);
							break;
						case DISCOVER:
							cardName = context.getString(R.string.card_disc_friendly);
							break;
						case VISA:
							cardName = context.getString(R.string.card_visa_friendly);
							break;
						default:
							cardName = context.getString(R.string.card_unk_friendly);
							break;
					}
				}
			}
			return cardName;
		}
		return context.getString(R.string.card_unk_friendly);
	}

	/**
	 * Mirrors the Apple Pay factory for Google Pay, but also stores the given base64 string, which
	 * getBase64Data later returns.
	 */
	public static PaymentMethod getGooglePayPaymentMethod (Context context, String mBase64Data) {
		PaymentMethodMDTO paymentMethodMDTO = new PaymentMethodMDTO();

		paymentMethodMDTO.setPaymentType(PaymentMethodTypeEnum.GOOGLE_PAY.name());
		paymentMethodMDTO.setDefaultMethod(false);
		paymentMethodMDTO.setId(-3L);
		paymentMethodMDTO.setName(context.getString(R.string.payment_footer_labels_google_pay));
		PaymentMethod pm = new PaymentMethod(paymentMethodMDTO, mBase64Data);
		pm.setOneTime(true);
		return pm;
	}


	public static Drawable getImageForCreditCardType (Context context, CreditCardTypeEnum ccte) {
		return ContextCompat.getDrawable(context, getImageResForCreditCardType(context, ccte));
	}

	/**
	 * Resolves the icon from the method's type and card brand, so paymentMethod must not be null.
	 */
	public static Drawable getImageForPaymentMethod (Context context, PaymentMethod paymentMethod) {
		return ContextCompat.getDrawable(context,
				getImageForPaymentMethodType(context, paymentMethod.getPaymentMethodType(),
						paymentMethod.getCreditCardType()));
	}

	@DrawableRes
	public static int getImageForPaymentMethodType (
			Context context,
			PaymentMethodTypeEnum paymentMethodTypeEnum,
			CreditCardTypeEnum creditCardTypeEnum
	) {
		// getPaymentMethodType never returns null, but a null argument passed directly throws
		// NullPointerException in this switch. NONE and ONE_TIME_PAYMENT reach the default
		// Mastercard icon.
		switch (paymentMethodTypeEnum) {
			case APPLE_PAY:
				return R.drawable.icon_cc_applepay;
			case GOOGLE_PAY:
				return R.drawable.google_pay_mark_800;
			case ZCARD:
				return R.drawable.card_zcard;
			case CREDIT_CARD:
				return getImageResForCreditCardType(context, creditCardTypeEnum);
			default:
				return R.drawable.icon_cc_mastercard;
		}
	}

	@DrawableRes
	public static int getImageResForCreditCardType (Context context, CreditCardTypeEnum ccte) {
		// The Mastercard icon is kept for a null brand, UNKNOWN and MASTER_CARD alike.
		int imgRes = R.drawable.icon_cc_mastercard;
		if (ccte != null) {
			switch (ccte) {
				case VISA:
					imgRes = R.drawable.icon_cc_visa;
					break;
				case DISCOVER:
					imgRes = R.drawable.icon_cc_discover;
					break;
				case AMEX:
					imgRes = R.drawable.icon_cc_amex;
					break;
				default:
					imgRes = R.drawable.icon_cc_mastercard;
					break;
			}
		}
		return imgRes;
	}

	/**
	 * Changes the passed DTO in place by clearing its default flag and forcing the CREDIT_CARD
	 * type. It wraps the DTO without copying and tags it with id -2, the one-time card sentinel.
	 */
	public static PaymentMethod getOneTimePaymentMethod (CreditCardMDTO creditCardMDTO) {
		creditCardMDTO.setDefaultMethod(false);
		creditCardMDTO.setPaymentType(PaymentMethodTypeEnum.CREDIT_CARD.name());
		PaymentMethod paymentMethod = new PaymentMethod(creditCardMDTO);
		paymentMethod.setOneTime(true);
		paymentMethod.setPaymentMethodId(-2L);
		return paymentMethod;
	}

	private PaymentMethodMDTO getPaymentMethodMDTO () {
		return paymentMethodMDTO;
	}

	/**
	 * A null id, -2 or -3 counts as one-time, matching the ids that the one-time and wallet
	 * factories assign.
	 */
	public static boolean isOrderPaymentMDTOOneTime (@NonNull OrderPaymentMDTO op) {
		return op.getPaymentMethodId() == null || op.getPaymentMethodId().longValue() == -2L ||
				op.getPaymentMethodId().longValue() == -3L;
	}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public boolean equals (@Nullable Object obj) {
		// Identity is the payment method id alone. Two instances whose DTOs lack an id both report
		// -1 and compare equal, as do any two wallet methods with id -3.
		if (obj instanceof PaymentMethod) {
			PaymentMethod pm = (PaymentMethod) obj;
			return getPaymentMethodId() == pm.getPaymentMethodId();
		}
		return false;
	}

	@Override
	public int hashCode () {
		long id = getPaymentMethodId();
		// Folds the 64-bit id into 32 bits the way Long.hashCode does, keeping hashCode consistent
		// with equals. For id -1 the XOR gives 0xFFFFFFFF00000000, which casts to 0.
		return (int) (id ^ (id >>> 32));
	}


	/**
	 * A billing address exists only on credit card DTOs; every other type returns null.
	 */
	public UserAddressMDTO getAddressInfo () {
		UserAddressMDTO userAddressMDTO = null;
		if (isCreditCard()) {
			userAddressMDTO = ((CreditCardMDTO) paymentMethodMDTO).getAddressDTO();
		}
		return userAddressMDTO;
	}

	/**
	 * ZCards report their stored balance, or zero when unset. Credit cards report a fixed 5000,
	 * and every other type, or a missing DTO, reports zero.
	 */
	public BigDecimal getBalance () {
		if (paymentMethodMDTO != null) {
			if (isCreditCard()) {
				return new BigDecimal(5000);
			} else if (isZCard()) {
				ZCardMDTO zCardMDTO = (ZCardMDTO) paymentMethodMDTO;
				if (zCardMDTO.getBalance() != null) {
					return zCardMDTO.getBalance();
				} else {
					return BigDecimal.ZERO;
				}
			} else {
				return BigDecimal.ZERO;
			}
		} else {
			return BigDecimal.ZERO;
		}
	}

	/**
	 * -1 signals a non-ZCard here, and getReloadAmount and getSourcePaymentMethodId use the same
	 * value.
	 */
	public BigDecimal getBalanceThreshold () {
		if (isZCard()) {
			return ((ZCardMDTO) paymentMethodMDTO).getBalanceThreshold();
		}
		return new BigDecimal(-1);
	}

	public String getBase64Data () {
		return base64Data;
	}

	/**
	 * A non-empty DTO name always wins. Otherwise ZCards and cards build "<label> *<last four>"
	 * through CARD_NAME_FORMAT, and wallets use their localized label. NONE or a missing DTO ends
	 * at "NA".
	 */
	public String getCardName (Context context) {
		if (paymentMethodMDTO != null) {
			if (paymentMethodMDTO.getName() != null && !paymentMethodMDTO.getName().isEmpty()) {
				return paymentMethodMDTO.getName();
			} else {
				if (getPaymentMethodType().equals(PaymentMethodTypeEnum.ZCARD)) {
					return String.format(
							Locale.getDefault(),
							CARD_NAME_FORMAT,
							context.getString(R.string.default_z_card_name),
							getLastFour()
					);
				} else if (getPaymentMethodType().equals(PaymentMethodTypeEnum.CREDIT_CARD) ||
						getPaymentMethodType().equals(PaymentMethodTypeEnum.ONE_TIME_PAYMENT)
				) {
					return String.format(
							Locale.getDefault(),
							CARD_NAME_FORMAT,
							getCreditCardFriendlyName(context, this),
							getLastFour()
					);
				} else if (getPaymentMethodType().equals(PaymentMethodTypeEnum.GOOGLE_PAY)) {
					return context.getString(R.string.payment_footer_labels_google_pay);
				} else if (getPaymentMethodType().equals(PaymentMethodTypeEnum.APPLE_PAY)) {
					return context.getString(R.string.payment_footer_labels_apple_pay);
				}
			}
		}
		return "NA";
	}

	/**
	 * Only ZCard and CREDIT_CARD have a number. For methods rebuilt from an OrderInterface, this
	 * holds just the last four digits.
	 */
	public String getCardNumber () {
		if (paymentMethodMDTO != null) {
			if (getPaymentMethodType().equals(PaymentMethodTypeEnum.ZCARD)) {
				return ((ZCardMDTO) paymentMethodMDTO).getzCardNumber();
			} else if (getPaymentMethodType().equals(PaymentMethodTypeEnum.CREDIT_CARD)) {
				return ((CreditCardMDTO) paymentMethodMDTO).getCreditCardNumber();
			}
		}
		return null;
	}

	public CreditCardMDTO getCreditCardMDTO () {
		if (isCreditCard()) {
			return (CreditCardMDTO) paymentMethodMDTO;
		}
		return null;
	}

	/**
	 * Enum.valueOf matches constant names exactly, so "VISA" maps to VISA, while an unrecognised
	 * brand string throws IllegalArgumentException. A missing brand, a non-card type or a missing
	 * DTO gives UNKNOWN, never null.
	 */
	public CreditCardTypeEnum getCreditCardType () {
		if (paymentMethodMDTO != null && paymentMethodMDTO.getPaymentType() != null) {
			if (isCreditCard()) {
				if (((CreditCardMDTO) paymentMethodMDTO).getCreditCardType() == null) {
					return CreditCardTypeEnum.UNKNOWN;
				}
				return CreditCardTypeEnum.valueOf(((CreditCardMDTO) paymentMethodMDTO).getCreditCardType());
			} else {
				return CreditCardTypeEnum.UNKNOWN;
			}
		}
		return CreditCardTypeEnum.UNKNOWN;
	}

	public Integer getExpirationMonth () {
		if (isCreditCard()) {
			return ((CreditCardMDTO) paymentMethodMDTO).getCreditCardExpirationMonth();
		}
		return -1;
	}

	public Integer getExpirationYear () {
		if (isCreditCard()) {
			return ((CreditCardMDTO) paymentMethodMDTO).getCreditCardExpirationYear();
		}
		return -1;
	}

	/**
	 * Formats whatever getBalance returns, including zero for types without a balance.
	 */
	public String getFormattedBalance () {
		return NumberFormatUtil.formatCurrency(getBalance());
	}

	/**
	 * For a ZCard, the last four characters are cut from the full number, so "123456789" gives
	 * "6789". A null ZCard number, or one shorter than four characters, falls through to the empty
	 * string. Credit cards return the DTO's own last-four field.
	 */
	public String getLastFour () {
		if (paymentMethodMDTO != null) {
			if (getPaymentMethodType().equals(PaymentMethodTypeEnum.ZCARD) &&
					((ZCardMDTO) paymentMethodMDTO).getzCardNumber() != null &&
					((ZCardMDTO) paymentMethodMDTO).getzCardNumber().length() >= 4) {
				final String lastFour = ((ZCardMDTO) paymentMethodMDTO).getzCardNumber();
				return lastFour.substring(lastFour.length() - 4);
			} else if (getPaymentMethodType().equals(PaymentMethodTypeEnum.CREDIT_CARD)) {
				return ((CreditCardMDTO) paymentMethodMDTO).getLastFour();
			}
		}
		return "";
	}

	/**
	 * Returns -1 when the DTO or its id is missing, which equals and hashCode then treat as an
	 * ordinary id.
	 */
	public long getPaymentMethodId () {
		if (paymentMethodMDTO != null && paymentMethodMDTO.getId() != null) {
			return paymentMethodMDTO.getId();
		} else {
			return -1L;
		}
	}

	/**
	 * Enum.valueOf uses constant names, so a type string must read "ONE_TIME_PAYMENT", not the
	 * constant's "OTP" value, or it throws. With no type string, id -2 marks a one-time payment,
	 * and everything else is NONE.
	 */
	public PaymentMethodTypeEnum getPaymentMethodType () {
		if (paymentMethodMDTO != null && paymentMethodMDTO.getPaymentType() != null) {
			return PaymentMethodTypeEnum.valueOf(paymentMethodMDTO.getPaymentType());
		} else if (paymentMethodMDTO != null && paymentMethodMDTO.getId() != null &&
				paymentMethodMDTO.getId().longValue() == -2L) {
			return PaymentMethodTypeEnum.ONE_TIME_PAYMENT;
		}
		return PaymentMethodTypeEnum.NONE;
	}

	/**
	 * Credit cards return their security code and ZCards their PIN, so getUpdateCreditCardMDTO
	 * reads the card secret through this one accessor.
	 */
	public String getPin () {
		if (isCreditCard()) {
			return ((CreditCardMDTO) paymentMethodMDTO).getCreditCardSecurityCode();
		} else if (isZCard()) {
			return ((ZCardMDTO) paymentMethodMDTO).getPin();
		}
		return null;
	}

	public BigDecimal getReloadAmount () {
		if (isZCard()) {
			return ((ZCardMDTO) paymentMethodMDTO).getReloadAmount();
		}
		return new BigDecimal(-1);
	}

	public Long getSourcePaymentMethodId () {
		if (isZCard()) {
			return ((ZCardMDTO) paymentMethodMDTO).getSourceAutoReloadPaymentMethodId();
		}
		return -1L;
	}

	/**
	 * Four-digit years drop the century by string slicing: 2027 becomes "27" then 27, and 2005
	 * becomes "05" then 5. Years up to 999, and the -1 returned for non-cards, pass through
	 * unchanged.
	 */
	public Integer getTwoDigitExpirationYear () {
		if (isCreditCard()) {
			int year = getExpirationYear();
			if (year > 999) {
				return Integer.parseInt(String.valueOf(year).substring(2));
			} else {
				return getExpirationYear();
			}
		} else {
			return getExpirationYear();
		}
	}

	/**
	 * Copies every card field into a fresh update request, including the full number and security
	 * code, and maps the brand back to its string. Non-cards give null.
	 */
	public UpdateCreditCardMDTO getUpdateCreditCardMDTO () {
		if (isCreditCard()) {
			UpdateCreditCardMDTO updateCreditCardMDTO = new UpdateCreditCardMDTO();
			updateCreditCardMDTO.setAddressDTO(getAddressInfo());
			updateCreditCardMDTO.setCreditCardExpirationMonth(getExpirationMonth());
			updateCreditCardMDTO.setCreditCardExpirationYear(getExpirationYear());
			updateCreditCardMDTO.setCreditCardNumber(getCardNumber());
			updateCreditCardMDTO.setCreditCardSecurityCode(getPin());
			updateCreditCardMDTO.setCreditCardType(CreditCardTypeEnum.getValue(getCreditCardType()));
			updateCreditCardMDTO.setDefaultMethod(isDefault());
			updateCreditCardMDTO.setId(getPaymentMethodId());
			return updateCreditCardMDTO;
		}
		return null;
	}

	/**
	 * Reload amount, threshold and source id are copied only when auto-reload is on; otherwise
	 * they stay unset. The name comes from getCardName, so an unnamed ZCard sends its generated
	 * "<label> *<last four>" name.
	 */
	public UpdateGiftCardMDTO getUpdateGiftCardMDTO (Context context) {
		if (isZCard()) {
			UpdateGiftCardMDTO updateGiftCardMDTO = new UpdateGiftCardMDTO();
			updateGiftCardMDTO.setAutoReloadEnabled(isAutoReloadEnabled());
			if (isAutoReloadEnabled()) {
				updateGiftCardMDTO.setReloadAmount(getReloadAmount());
				updateGiftCardMDTO.setBalanceThreshold(getBalanceThreshold());
				updateGiftCardMDTO.setSourceAutoReloadPaymentMethodId(getSourcePaymentMethodId());
			}
			updateGiftCardMDTO.setDefaultMethod(isDefault());
			updateGiftCardMDTO.setId(getPaymentMethodId());
			updateGiftCardMDTO.setName(getCardName(context));
			return updateGiftCardMDTO;
		}
		return null;
	}

	public ZCardMDTO getZCardMDTO () {
		if (isZCard()) {
			return (ZCardMDTO) paymentMethodMDTO;
		}
		return null;
	}

	public Boolean isAutoReloadEnabled () {
		if (isZCard()) {
			return ((ZCardMDTO) paymentMethodMDTO).getAutoReloadEnabled();
		} else {
			return false;
		}
	}

	public boolean isCreditCard () {
		if (paymentMethodMDTO != null &&
				paymentMethodMDTO.getPaymentType() != null &&
				paymentMethodMDTO.getPaymentType()
						.equals(PaymentMethodTypeEnum.CREDIT_CARD.name())) {
			return true;
		}
		return false;
	}

	public boolean isDefault () {
		if (paymentMethodMDTO != null && paymentMethodMDTO.getDefaultMethod() != null) {
			return paymentMethodMDTO.getDefaultMethod();
		}
		return false;
	}

	/**
	 * A card DTO with no expired flag counts as expired; non-card types never do.
	 */
	public boolean isExpired () {
		if (isCreditCard()) {
			Boolean expired = ((CreditCardMDTO) paymentMethodMDTO).getExpired();
			return expired != null ? expired : true;
		}
		return false;
	}

	public boolean isGooglePay () {
		if (paymentMethodMDTO != null &&
				paymentMethodMDTO.getPaymentType() != null &&
				paymentMethodMDTO.getPaymentType()
						.equals(PaymentMethodTypeEnum.GOOGLE_PAY.name())) {
			return true;
		}
		return false;
	}

	public boolean isOneTime () {
		return isOneTime;
	}

	public boolean isVisa () {
		return getCreditCardType() == CreditCardTypeEnum.VISA;
	}

	public boolean isZCard () {
		if (paymentMethodMDTO != null &&
				paymentMethodMDTO.getPaymentType() != null &&
				paymentMethodMDTO.getPaymentType().equals(PaymentMethodTypeEnum.ZCARD.name())) {
			return true;
		}
		return false;
	}

	public void setAutoReloadEnabled (boolean autoReloadEnabled) {
		if (isZCard()) {
			((ZCardMDTO) paymentMethodMDTO).setAutoReloadEnabled(autoReloadEnabled);
		}
	}

	/**
	 * Only ZCards carry a stored balance, so the call is silently ignored for every other type.
	 */
	public void setBalance (BigDecimal balance) {
		if (paymentMethodMDTO != null && getPaymentMethodType().equals(PaymentMethodTypeEnum.ZCARD)) {
			((ZCardMDTO) paymentMethodMDTO).setBalance(balance);
		}
	}

	/**
	 * Ignored unless the method is a ZCard, so card and wallet names cannot be changed through
	 * this setter.
	 */
	public void setCardName (String name) {
		if (paymentMethodMDTO != null && getPaymentMethodType().equals(PaymentMethodTypeEnum.ZCARD)) {
			paymentMethodMDTO.setName(name);
		}
	}

	public void setDefault (boolean isDefault) {
		if (paymentMethodMDTO != null) {
			paymentMethodMDTO.setDefaultMethod(isDefault);
		}
	}

	public void setOneTime (boolean oneTime) {
		isOneTime = oneTime;
	}

	public void setPaymentMethodId (Long paymentMethodId) {
		if (paymentMethodMDTO != null) {
			paymentMethodMDTO.setId(paymentMethodId);
		}
	}

	/**
	 * Whole-unit ints become BigDecimal values with no fractional part (25 becomes 25).
	 * Auto-reload is switched on in the same step, and non-ZCards are left untouched.
	 */
	public void updateAutoReloadInfo (
			long sourceId,
			int reloadAmount,
			int balanceThreshold
	) {
		if (isZCard()) {
			ZCardMDTO mdto = ((ZCardMDTO) paymentMethodMDTO);
			mdto.setSourceAutoReloadPaymentMethodId(sourceId);
			mdto.setReloadAmount(new BigDecimal(reloadAmount));
			mdto.setBalanceThreshold(new BigDecimal(balanceThreshold));
			mdto.setAutoReloadEnabled(true);
		}
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		// Order must match the Parcel constructor: DTO first, then the flag. base64Data is not
		// written.
		dest.writeParcelable(paymentMethodMDTO, flags);
		writeBoolean(dest, isOneTime);
	}

	/**
	 * Each constant's value equals its name, and getValue returns that string for update requests.
	 * Passing null to getValue throws NullPointerException.
	 */
	public enum CreditCardTypeEnum {
		UNKNOWN("UNKNOWN"),
		VISA("VISA"),
		MASTER_CARD("MASTER_CARD"),
		AMEX("AMEX"),
		DISCOVER("DISCOVER");

		private final String value;

		CreditCardTypeEnum (String value) {
			this.value = value;
		}

		public static String getValue (CreditCardTypeEnum ccte) {
			return ccte.value;
		}
	}

	/**
	 * ONE_TIME_PAYMENT holds "OTP" as its value, but this class converts types only through name()
	 * and valueOf, never through that field.
	 */
	public enum PaymentMethodTypeEnum {
		CREDIT_CARD("CREDIT_CARD"),
		ZCARD("ZCARD"),
		ONE_TIME_PAYMENT("OTP"),
		APPLE_PAY("APPLE_PAY"),
		GOOGLE_PAY("GOOGLE_PAY"),
		NONE("NONE");

		private final String value;

		PaymentMethodTypeEnum (String value) {
			this.value = value;
		}
	}

	public PaymentMethod (@NonNull PaymentMethodMDTO paymentMethodMDTO) {
		this(paymentMethodMDTO, null);
	}

	public PaymentMethod (@NonNull ZCardMDTO zCardMDTO) {
		this(zCardMDTO, null);
	}

	public PaymentMethod (@NonNull CreditCardMDTO creditCardMDTO) {
		this(creditCardMDTO, null);
	}

	/**
	 * Every other DTO-based constructor delegates here. The DTO is kept by reference, so later
	 * setters write straight through to it.
	 */
	public PaymentMethod (@NonNull PaymentMethodMDTO methodMDTO, String base64Data) {
		this.paymentMethodMDTO = methodMDTO;
		this.base64Data = base64Data;
	}

	/**
	 * Rebuilds a minimal method from an order. A card order gets a CreditCardMDTO whose number and
	 * last four are both the order's last four digits, with id -1 and not expired. Any other order
	 * becomes a ZCardMDTO numbered with those digits, with auto-reload off and a 5000 balance; it
	 * has no id, so getPaymentMethodId reports -1 as well.
	 */
	public PaymentMethod (@NonNull OrderInterface oi) {
		this.base64Data = null;
		if (oi.getPaymentType().equals(PaymentMethodTypeEnum.CREDIT_CARD)) {
			CreditCardMDTO cc = new CreditCardMDTO();
			cc.setPaymentType(PaymentMethodTypeEnum.CREDIT_CARD.name());
			if (oi.getCreditCardType() != null) {
				cc.setCreditCardType(oi.getCreditCardType().name());
			}
			cc.setCreditCardNumber(oi.getLastFourDigits());
			cc.setLastFour(oi.getLastFourDigits());
			cc.setExpired(false);
			cc.setId(-1L);
			cc.setDefaultMethod(false);
			this.paymentMethodMDTO = cc;
		} else {
			ZCardMDTO zc = new ZCardMDTO();
			zc.setPaymentType(PaymentMethodTypeEnum.ZCARD.name());
			zc.setzCardNumber(oi.getLastFourDigits());
			zc.setDefaultMethod(false);
			zc.setAutoReloadEnabled(false);
			zc.setBalance(new BigDecimal(5000));
			this.paymentMethodMDTO = zc;
		}
	}
}
