/*
 * Orders payment methods by a chain of rules, each consulted only when the earlier ones tie. An o2
 * of type GOOGLE_PAY puts o1 after it, then the default method comes first, then ZCARD comes
 * before CREDIT_CARD. Within a type, ZCARDs are ordered by balance and credit cards by expiration,
 * both descending.
 */
package com.veldaro.consumermobile.common.util.dtocomparators;

import android.util.Log;

import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.util.Comparator;

public class PaymentMethodComparator implements Comparator<PaymentMethod> {
    private final String TAG = getClass().getSimpleName();

    @Override
    public int compare(PaymentMethod o1, PaymentMethod o2) {
        int result;
        // Only o2 is checked here, so a GOOGLE_PAY o2 gives 1 and puts o1 after it, whatever o1's
        // type or default flag.
        if (o2.getPaymentMethodType() != null && o2.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)) {
            result = 1;
        } else {
            // The arguments are reversed so true sorts first: o1 default and o2 not gives
            // compare(false, true) = -1.
            result = Boolean.compare(o2.isDefault(), o1.isDefault());
        }
        if (result == 0) {
            if (o2.getPaymentMethodType() != null && o1.getPaymentMethodType() != null) {
                if (o2.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)
                        && o1.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
                    result = 1;
                } else if (o2.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)
                        && o1.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
                    result = -1;
                } else if (o1.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
                    // This branch is reached when o1 is ZCARD and o2 is not CREDIT_CARD, and the
                    // larger balance sorts first. For example, o1 at 5 and o2 at 20 gives a
                    // positive result, so o1 sorts after. A missing balance on either side ties.
                    if (o1.getBalance() != null && o2.getBalance() != null) {
                        result = o2.getBalance().compareTo(o1.getBalance());
                    } else {
                        result = 0;
                    }
                } else if (o1.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
                    // This branch is reached when o1 is CREDIT_CARD and o2 is not ZCARD. The later
                    // expiration year sorts first, and the month breaks a tie the same way.
                    result = o2.getExpirationYear().compareTo(o1.getExpirationYear());

                    if (result == 0) {
                        result = o2.getExpirationMonth().compareTo(o1.getExpirationMonth());
                    }
                } else {
                    result = 0;
                }
            } else {
                // A missing type on either side logs an error and puts o1 first.
                Loggable.log(Log.ERROR, TAG, "Payment method missing payment type");
                result = -1;
            }
        }
        return result;
    }
}
