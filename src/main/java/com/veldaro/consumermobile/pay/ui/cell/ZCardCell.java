/*
 * A single-column list cell that holds one payment method, a display number, an offline flag and a
 * reload-amount counter. Each of these can be replaced later through its setter, so the cell's
 * state is not fixed when it is built.
 */
package com.veldaro.consumermobile.pay.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

public class ZCardCell extends CommonCell {

    private PaymentMethod paymentMethod;
    private String number;
    private boolean offline;

    /**
     * Starts at zero and changes only through setReloadAmountClicked; nothing in this class
     * increments it.
     */
    private int reloadAmountClicked = 0;

    public ZCardCell(PaymentMethod paymentMethod, String number, boolean offline) {
        super();
        // Set after super() so that it overrides whatever column count the base cell sets up.
        this.cols = 1;
        this.paymentMethod = paymentMethod;
        this.number = number;
        this.offline = offline;
    }

    @Override
    public int getAdapterId() {
        return -1;
    }

    @Override
    public String getAnalyticsName() {
        // Built from the current payment method's id, so calling this while paymentMethod is null
        // throws a NullPointerException.
        return "ZCard Cell " + getPaymentMethod().getPaymentMethodId();
    }

    public String getNumber() {
        return number;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public int getReloadAmountClicked() {
        return reloadAmountClicked;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setPaymentMethodDTO(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setReloadAmountClicked(int reloadAmountClicked) {
        this.reloadAmountClicked = reloadAmountClicked;
    }
}
