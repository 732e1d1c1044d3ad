/*
 * Sends clicks to one of two click handlers on a gift-info fragment, picked by a kind code set in
 * the constructor, and passes along the fragment and the clicked view.
 */
package app.ui.listeners2;

import android.view.View;

import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftInfoFragment;

public final class SendAGiftInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final SendAGiftInfoFragment fragment;

    public SendAGiftInfoClickListener(SendAGiftInfoFragment sendAGiftInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = sendAGiftInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 goes to the first handler, and any other value goes to the second.
        switch (this.kind) {
            case 0:
                SendAGiftInfoFragment.onViewClick(this.fragment, view);
                return;
            default:
                SendAGiftInfoFragment.onSecondViewClick(this.fragment, view);
                return;
        }
    }
}
