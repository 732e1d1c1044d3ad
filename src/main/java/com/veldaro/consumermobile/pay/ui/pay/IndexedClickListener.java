/*
 * Sends a view click to one of three PayActivity actions, chosen by the action code fixed at
 * construction: 0 opens the add-card chooser, 1 refreshes, and any other value enqueues the card
 * workers.
 */
package com.veldaro.consumermobile.pay.ui.pay;

import android.view.View;

public final class IndexedClickListener
implements View.OnClickListener {
    public final int action;
    public final PayActivity activity;

    public IndexedClickListener(PayActivity payActivity, int action) {
        this.action = action;
        this.activity = payActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                PayActivity.invokeEnqueueCardWorkers(this.activity, view);
                break;
            }
            case 1: {
                PayActivity.invokeRefresh(this.activity, view);
                break;
            }
            // Case 0 is the last label, so it needs no break.
            case 0: {
                PayActivity.invokeAddCardChooser(this.activity, view);
            }
        }
    }
}
