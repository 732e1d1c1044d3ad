/*
 * Wraps a PaymentMethodViewModel and a float amount in a cell with cols set to 1 and a fixed
 * wallet adapter id. Both values can be replaced through setters after construction.
 */
package com.veldaro.consumermobile.pay.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;

public class WalletCell extends CommonCell {

    private PaymentMethodViewModel paymentMethodViewModel;
    private float amount;

    public WalletCell(PaymentMethodViewModel paymentMethodViewModel, float amount) {
        this.cols = 1;
        this.paymentMethodViewModel = paymentMethodViewModel;
        this.amount = amount;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.WALLET_CELL;
    }

    public float getAmount() {
        return amount;
    }

    @Override
    public String getAnalyticsName() {
        // The model must be non-null here; a payment method id of 42 gives the name "Wallet 42".
        return "Wallet " + paymentMethodViewModel.getPaymentMethodId();
    }

    public PaymentMethodViewModel getPaymentMethodViewModel() {
        return paymentMethodViewModel;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setPaymentMethodViewModel(PaymentMethodViewModel paymentMethodViewModel) {
        this.paymentMethodViewModel = paymentMethodViewModel;
    }
}
