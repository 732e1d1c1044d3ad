package dispatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.pay.ui.creditcard.CreditCardUpdateObserver;
import com.veldaro.consumermobile.pay.ui.giftcard.UpdateCardObserver;

/**
 * Runs when the success loader of a card update closes: the updated card goes back to the caller
 * of the card screen, which then finishes. kind 11 expects a CreditCardUpdateObserver and 17 an
 * UpdateCardObserver.
 */
public final class CardUpdatedLoaderListener implements LoaderComponent.LoaderClosingInterface {
    public final Object target;
    public final Object value;
    public final int kind;

    public CardUpdatedLoaderListener(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void loaderClosed() {
        switch (kind) {
            case 11:
                finishWithResult(((CreditCardUpdateObserver) target).activity,
                        "com.veldaro.consumermobile.pay.creditcard.RESULT_PAYMENT_METHOD",
                        "com.veldaro.consumermobile.pay.creditcard.RESULT_ACTION", "CREDIT_CARD_UPDATED");
                return;
            case 17:
                finishWithResult(((UpdateCardObserver) target).activity,
                        "com.veldaro.consumermobile.pay.giftcard.GiftCardActivity.RESULT_PAYMENT_METHOD",
                        "com.veldaro.consumermobile.pay.giftcard.GiftCardActivity.RESULT_ACTION", "GIFT_CARD_UPDATED");
                return;
            default:
                throw new IllegalStateException("Unknown loader kind " + kind);
        }
    }

    private void finishWithResult(Activity activity, String methodKey, String actionKey, String action) {
        Intent intent = new Intent();
        intent.putExtra(methodKey, (Parcelable) value);
        intent.putExtra(actionKey, action);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
