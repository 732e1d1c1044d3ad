/*
 * Turns a click on a help-screen view into an activity action picked by type: 0 goes home, and
 * every other value, not just 1, opens the refunded order's details.
 */
package app.help.listeners;

import android.view.View;

import com.veldaro.consumermobile.help.ui.GetHelpActivity;

public final class GetHelpClickListener implements View.OnClickListener {
    /**
     * Set once when the listener is created and checked on each click.
     */
    public final int type;
    public final GetHelpActivity activity;

    public GetHelpClickListener(GetHelpActivity getHelpActivity, int type) {
        this.type = type;
        this.activity = getHelpActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                GetHelpActivity.goHome(activity, view);
                return;
            default:
                GetHelpActivity.openRefundedOrderDetails(activity, view);
                return;
        }
    }
}
