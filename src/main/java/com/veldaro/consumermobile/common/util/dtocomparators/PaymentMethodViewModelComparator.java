/*
 * Treats every pair as equal, so a stable sort such as Collections.sort leaves view models in
 * their existing order.
 */
package com.veldaro.consumermobile.common.util.dtocomparators;

import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;

import java.util.Comparator;

public class PaymentMethodViewModelComparator implements Comparator<PaymentMethodViewModel> {

    @Override
    public int compare(PaymentMethodViewModel a, PaymentMethodViewModel b) {
        return 0;
    }
}
