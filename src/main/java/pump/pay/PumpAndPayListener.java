/*
 * Adapts the pump-and-pay activity to two callback interfaces, the upsell item adapter and the
 * confirm-purchase widget, by forwarding each call to a static handler on the activity.
 */
package pump.pay;

import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pump.ui.adapter.PumpAndPayItemAdapter;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;

import java.util.List;

public final class PumpAndPayListener implements PumpAndPayItemAdapter.PumpAndPayUpsalesItemInterface, ConfirmPurchaseWidget.ConfirmPurchaseWidgetListener {
    /**
     * Only authorizePayment reads the index: 1 selects handleAuthorizePayment and any other value
     * processAuthorizePayment; item list changes ignore it.
     */
    public final int index;
    public final PumpAndPayActivity activity;

    public PumpAndPayListener(PumpAndPayActivity pumpAndPayActivity, int index) {
        this.index = index;
        this.activity = pumpAndPayActivity;
    }

    @Override
    public void authorizePayment(PaymentMethod paymentMethod) {
        switch (this.index) {
            case 1:
                PumpAndPayActivity.handleAuthorizePayment(this.activity, paymentMethod);
                return;
            default:
                PumpAndPayActivity.processAuthorizePayment(this.activity, paymentMethod);
                return;
        }
    }

    @Override
    public void itemListChanged(List list) {
        // The list is passed on as the raw List the adapter interface declares.
        PumpAndPayActivity.handleItemListChanged(this.activity, list);
    }
}
