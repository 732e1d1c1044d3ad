/*
 * View model for one payment-method row, built either from a stored PaymentMethod or from the
 * PaymentMethodDetails attached to an order, copying the fields a row needs. Validity is computed
 * at construction through checkAndUpdateValidity and can be recomputed later against a price.
 * getPaymentMethod turns the row back into a PaymentMethod. Digital wallets come from factory
 * methods, one-time cards are rebuilt from the copied fields, and the rest are looked up in saved
 * preferences by id.
 */
package com.veldaro.consumermobile.model.payment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;

import java.math.BigDecimal;

/**
 * Cell that represents a payment method: a saved one looked up from Shared Prefs, a one-time
 * credit card or ZCard, or a Google Pay or Apple Pay item
 */
public class PaymentMethodViewModel extends CommonCell {

  private boolean selected;
  /**
   * Holds the result of the last checkAndUpdateValidity call; each constructor sets it through
   * isValid.
   */
  private boolean valid = false;
  private PaymentMethod.PaymentMethodTypeEnum paymentMethodType;
  private PaymentMethod.CreditCardTypeEnum creditCardTypeEnum;
  private long paymentMethodId;
  private String lastFourDigits;
  private BigDecimal balance;
  private boolean expired;
  private boolean isDefault;
  private boolean isOneTime;
  private BigDecimal price = null;
  private int viewType = 3;

  public PaymentMethodViewModel(@NonNull PaymentMethod paymentMethod) {
    this(paymentMethod, false, 0);
  }

  public PaymentMethodViewModel(@NonNull PaymentMethod paymentMethod, int margin) {
    this(paymentMethod, false, margin);
  }

  public PaymentMethodViewModel(@NonNull PaymentMethod paymentMethod, boolean selected, int margin) {
    this.selected = selected;
    this.margin = margin;
    paymentMethodType = paymentMethod.getPaymentMethodType();
    creditCardTypeEnum = paymentMethod.getCreditCardType();
    paymentMethodId = paymentMethod.getPaymentMethodId();
    balance = paymentMethod.getBalance();
    expired = paymentMethod.isExpired();
    isDefault = paymentMethod.isDefault();
    lastFourDigits = paymentMethod.getLastFour();
    // Runs before isOneTime is copied, but validity reads only type, expiry and balance, so this
    // order does not change the result.
    valid = isValid();
    isOneTime = paymentMethod.isOneTime();
  }

  public PaymentMethodViewModel(@NonNull Context context,
      @NonNull PaymentMethodDetails paymentMethodDetails, int margin) {
    selected = false;
    this.margin = margin;
    paymentMethodType = paymentMethodDetails.getPaymentType();
    if (paymentMethodType.equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
      creditCardTypeEnum = paymentMethodDetails.getCreditCardType();
    }
    if (paymentMethodType.equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)
        || paymentMethodType.equals(PaymentMethod.PaymentMethodTypeEnum.APPLE_PAY)) {
      // digital wallets share a fixed id
      paymentMethodId = -3L;
    } else if (paymentMethodDetails.getPaymentMethodId() != null) {
      paymentMethodId = paymentMethodDetails.getPaymentMethodId();
    } else {
      // A details record with no id gets -1.
      paymentMethodId = -1;
    }
    lastFourDigits = paymentMethodDetails.getLastFour();
    // Details carry no balance, so -1 is used. Against isValid's -1 threshold, a ZCard built here
    // is never valid, because -1 is not greater than -1.
    balance = new BigDecimal(-1);
    expired = false;
    // Runs before isOneTime is set to true below, so isOneTime is still false here. Credit cards
    // and ZCards therefore go to the saved-preference lookup by id, while wallets use their
    // factories. A null result leaves isDefault false.
    PaymentMethod thisPaymentMethod = getPaymentMethod(context);
    if (thisPaymentMethod != null) {
      isDefault = thisPaymentMethod.isDefault();
    } else {
      isDefault = false;
    }
    valid = isValid();
    isOneTime = true;
    price = paymentMethodDetails.getAmount();
  }

  public PaymentMethod getPaymentMethod(Context context) {
    if (paymentMethodType.equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)) {
      return PaymentMethod.getGooglePayPaymentMethod(context, null);
    } else if (paymentMethodType.equals(PaymentMethod.PaymentMethodTypeEnum.APPLE_PAY)) {
      return PaymentMethod.getApplePayPaymentMethod(context);
    } else if (isOneTime) {
      // Rebuilds a PaymentMethod from the copied fields. The credit-card branch needs
      // creditCardTypeEnum to be set, and the details constructor sets it only for CREDIT_CARD.
      if (paymentMethodType.equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
        CreditCardMDTO creditCardMDTO = new CreditCardMDTO();
        creditCardMDTO.setPaymentType(paymentMethodType.name());
        creditCardMDTO.setLastFour(lastFourDigits);
        creditCardMDTO.setCreditCardType(creditCardTypeEnum.name());
        creditCardMDTO.setDefaultMethod(false);
        creditCardMDTO.setId(paymentMethodId);

        return new PaymentMethod(creditCardMDTO);
      } else if (paymentMethodType.equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
        ZCardMDTO zCardMDTO = new ZCardMDTO();
        zCardMDTO.setzCardNumber(lastFourDigits);
        zCardMDTO.setDefaultMethod(false);
        zCardMDTO.setAutoReloadEnabled(false);
        zCardMDTO.setBalance(new BigDecimal(5000));
        zCardMDTO.setPaymentType(paymentMethodType.name());

        return new PaymentMethod(zCardMDTO);
      } else {
        // One-time types other than credit card and ZCard cannot be rebuilt and give null.
        return null;
      }
    } else {
      return PreferenceObjectWriter.getPaymentMethodById(context, paymentMethodId);
    }
  }

  public boolean isExpired() {
    return expired;
  }

  public long getPaymentMethodId() {
    return paymentMethodId;
  }

  public BigDecimal getBalance() {
    return balance;
  }

  public PaymentMethod.PaymentMethodTypeEnum getPaymentMethodType() {
    return paymentMethodType;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isDefault() {
    return isDefault;
  }

  /**
   * The payment method is valid if its type is a credit card that is not expired, or ZCard and the
   * balance is higher than the price passed as argument, or if it's Google Pay
   *
   * @param price amount of money to check against the balance of a ZCard
   * @return true if it is an unexpired credit card, or Google Pay, or a ZCard with enough balance
   */
  public boolean checkAndUpdateValidity(BigDecimal price) {
    boolean isValid;
    if (paymentMethodType.equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
      isValid = !expired;
    } else if (paymentMethodType.equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
      // The comparison is strictly greater: a balance of 10 against a price of 10 is invalid,
      // while 10.01 is valid.
      isValid = balance.compareTo(price) > 0;
    } else {
      // Only Google Pay passes here; Apple Pay and any other type are invalid.
      isValid = paymentMethodType.equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY);
    }
    valid = isValid;
    return isValid;
  }

  public boolean isValid() {
    // Uses -1 as the price, so a ZCard counts as valid for any balance of 0 or more. The call also
    // overwrites the cached valid flag.
    return checkAndUpdateValidity(new BigDecimal(-1));
  }

  @Override public String getAnalyticsName() {
    return null;
  }

  @Override public int getAdapterId() {
    return 22;
  }

  public BigDecimal getPrice() {
    return price;
  }

  public int getViewType() {
    return this.viewType;
  }

  public void setViewType(int viewType) {
    this.viewType = viewType;
  }
}
