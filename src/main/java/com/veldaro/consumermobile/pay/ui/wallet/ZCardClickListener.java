package com.veldaro.consumermobile.pay.ui.wallet;

import android.view.View;

/**
 * Routes a click in the card dialog to that fragment's handlers by the index fixed at
 * construction. Index 0 forwards to the negative handler, and every other value, negatives
 * included, forwards to the positive one.
 */
public final class ZCardClickListener implements View.OnClickListener {

    public final int index;
    public final WalletZCardDialogFragment fragment;

    public ZCardClickListener(WalletZCardDialogFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                WalletZCardDialogFragment.forwardNegativeClick(fragment, view);
                return;
            default:
                WalletZCardDialogFragment.forwardPositiveClick(fragment, view);
                return;
        }
    }
}
