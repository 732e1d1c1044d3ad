/*
 * Dispatches clicks to one of three handlers on a gift text-message fragment, according to the
 * kind code given at construction, and passes along the fragment and the clicked view.
 */
package app.ui.listeners2;

import android.view.View;

import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftSendTextFragment;

public final class SendAGiftTextClickListener implements View.OnClickListener {
    public final int kind;
    public final SendAGiftSendTextFragment fragment;

    public SendAGiftTextClickListener(SendAGiftSendTextFragment sendAGiftSendTextFragment, int kind) {
        this.kind = kind;
        this.fragment = sendAGiftSendTextFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 and 1 have their own handlers, and every other value, such as 2 or -1, runs the
        // third.
        switch (this.kind) {
            case 0:
                SendAGiftSendTextFragment.onViewClick(this.fragment, view);
                return;
            case 1:
                SendAGiftSendTextFragment.onSecondViewClick(this.fragment, view);
                return;
            default:
                SendAGiftSendTextFragment.onThirdViewClick(this.fragment, view);
                return;
        }
    }
}
