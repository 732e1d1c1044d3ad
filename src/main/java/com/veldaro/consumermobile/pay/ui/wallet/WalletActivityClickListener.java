/*
 * Routes a view click to one of two static WalletActivity handlers, chosen by the action code
 * given at construction: 0 goes to onPrimaryViewClicked.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import android.view.View;

public final class WalletActivityClickListener implements View.OnClickListener {
    public final int action;
    public final WalletActivity activity;

    public WalletActivityClickListener(WalletActivity walletActivity, int action) {
        this.action = action;
        this.activity = walletActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WalletActivity.onPrimaryViewClicked(this.activity, view);
                return;
            // Any action other than 0, not only 1, ends up in the secondary handler.
            default:
                WalletActivity.onSecondaryViewClicked(this.activity, view);
                return;
        }
    }
}
