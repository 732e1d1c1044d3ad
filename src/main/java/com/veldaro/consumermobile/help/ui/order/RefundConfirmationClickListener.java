/*
 * Sends a click to one of two refund confirmation handlers chosen by a fixed index: 0 goes to the
 * refund link bridge, and any other value goes to the error link bridge.
 */
package com.veldaro.consumermobile.help.ui.order;

import android.view.View;

public final class RefundConfirmationClickListener implements View.OnClickListener {
    public final int index;
    public final OrderHelpRefundConfirmationFragment fragment;


    public RefundConfirmationClickListener(OrderHelpRefundConfirmationFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        switch(index) {
            case 0:
                OrderHelpRefundConfirmationFragment.onRefundLinkClicked(fragment, view);
                break;
            default:
                OrderHelpRefundConfirmationFragment.onErrorLinkClicked(fragment, view);
        }
    }
}
