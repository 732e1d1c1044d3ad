/*
 * Forwards a click to one of four static handlers on ConfirmPurchaseWidget. Each handler receives
 * the stored widget, the BaseActivity and the clicked view.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class ConfirmPurchaseActivityClickListener implements View.OnClickListener {

    // Selects which handler the click is forwarded to.
    public final int type;
    public final ConfirmPurchaseWidget widget;
    public final BaseActivity activity;

    /**
     * type is fixed at construction. 0 routes to the payment chooser handler, 1 to the
     * add-payment-method handler and 2 to the network-calls handler. Any other value routes to the
     * complete-payment handler.
     */
    public ConfirmPurchaseActivityClickListener(ConfirmPurchaseWidget confirmPurchaseWidget,
                                         BaseActivity baseActivity, int type) {
        this.type = type;
        this.widget = confirmPurchaseWidget;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (type) {
            case 0 : {
                ConfirmPurchaseWidget.invokePaymentChooserClick(this.widget, this.activity,
                        clickedView);
                return;
            }
            case 1 : {
                ConfirmPurchaseWidget.invokeAddPaymentMethodClick(this.widget, this.activity,
                        clickedView);
                return;
            }
            case 2 : {
                ConfirmPurchaseWidget.invokeNetworkCallsClick(this.widget, this.activity,
                        clickedView);
                return;
            }
            // This branch catches every type other than 0, 1 and 2, so an unexpected value such as
            // 7 still reaches the complete-payment handler instead of being ignored.
            default : {
                ConfirmPurchaseWidget.invokeCompletePaymentClick(this.widget, this.activity,
                        clickedView);
                return;
            }
        }
    }
}
