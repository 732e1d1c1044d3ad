package com.veldaro.consumermobile.model.payment;

import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.PaymentDetailsMDTO;

import java.math.BigDecimal;

/**
 * One payment of an order that was paid with several methods, as a receipt shows it.
 */
public class PaymentMethodDetails {
    private final PaymentDetailsMDTO paymentDetailsMDTO;

    public PaymentMethodDetails(PaymentDetailsMDTO paymentDetailsMDTO) {
        this.paymentDetailsMDTO = paymentDetailsMDTO;
    }

    /**
     * The method type by its constant name; "OTP" is the one-time payment, and a missing type is
     * NONE.
     */
    public PaymentMethod.PaymentMethodTypeEnum getPaymentType() {
        String paymentType = paymentDetailsMDTO.getPaymentType();
        if (paymentType == null) {
            return PaymentMethod.PaymentMethodTypeEnum.NONE;
        }
        if (paymentType.equals("OTP")) {
            return PaymentMethod.PaymentMethodTypeEnum.ONE_TIME_PAYMENT;
        }
        return PaymentMethod.PaymentMethodTypeEnum.valueOf(paymentType);
    }

    /**
     * The card brand by its constant name; a missing brand is UNKNOWN.
     */
    public PaymentMethod.CreditCardTypeEnum getCreditCardType() {
        String creditCardType = paymentDetailsMDTO.getCreditCardType();
        if (creditCardType == null) {
            return PaymentMethod.CreditCardTypeEnum.UNKNOWN;
        }
        return PaymentMethod.CreditCardTypeEnum.valueOf(creditCardType);
    }

    public Long getPaymentMethodId() {
        return paymentDetailsMDTO.getPaymentMethodId();
    }

    public String getLastFour() {
        return paymentDetailsMDTO.getLastFourDigits();
    }

    /**
     * The amount charged to this method.
     */
    public BigDecimal getAmount() {
        return paymentDetailsMDTO.getAmountCharged();
    }
}
