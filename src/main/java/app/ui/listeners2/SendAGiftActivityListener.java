/*
 * Serves a gift-sending activity as both an activity-result callback and a purchase-confirmation
 * listener, forwarding each call to a static handler on that activity. The kind code affects only
 * payment authorisation, and result delivery ignores it.
 */
package app.ui.listeners2;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftActivity;

public final class SendAGiftActivityListener implements ActivityResultCallback, ConfirmPurchaseWidget.ConfirmPurchaseWidgetListener {
    public final int kind;
    public final SendAGiftActivity activity;

    public SendAGiftActivityListener(SendAGiftActivity sendAGiftActivity, int kind) {
        this.kind = kind;
        this.activity = sendAGiftActivity;
    }

    @Override
    public final void authorizePayment(PaymentMethod paymentMethod) {
        // Kind 1 picks the alternate authorisation path, and every other value uses the standard
        // one.
        switch (this.kind) {
            case 1:
                SendAGiftActivity.onAlternateAuthorizePayment(this.activity, paymentMethod);
                return;
            default:
                SendAGiftActivity.onAuthorizePayment(this.activity, paymentMethod);
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // The result is cast to Uri, so this callback must only be registered for a contract whose
        // output is a Uri or null.
        SendAGiftActivity.onUriResult(this.activity, (Uri) result);
    }
}
