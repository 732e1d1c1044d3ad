/*
 * Forwards a click to one of two static handlers on ConfirmPurchaseWidget, passing the stored
 * widget and the clicked view.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;

public final class ConfirmPurchaseClickListener implements View.OnClickListener {

    // Selects which handler the click is forwarded to.
    public final int type;
    public final ConfirmPurchaseWidget widget;

    /**
     * type 0 routes to the price-breakdown handler. Any other value, not only 1, goes to the
     * optional-bag handler.
     */
    public ConfirmPurchaseClickListener(ConfirmPurchaseWidget confirmPurchaseWidget,
                                 int type) {
        this.type = type;
        this.widget = confirmPurchaseWidget;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (type) {
            case 0 : {
                ConfirmPurchaseWidget.invokePriceBreakdownClick(this.widget, clickedView);
                return;
            }
            default : {
                ConfirmPurchaseWidget.invokeOptionalBagClick(this.widget, clickedView);
                return;
            }
        }
    }
}
