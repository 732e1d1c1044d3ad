/*
 * Turns a click on an order details view into an activity action picked by the type given at
 * construction.
 */
package app.order.details;

import android.view.View;

import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;

public final class OrderDetailsClickListener implements View.OnClickListener {
    public final int type;
    public final OrderDetailsActivity activity;

    public OrderDetailsClickListener(OrderDetailsActivity orderDetailsActivity, int type) {
        this.type = type;
        this.activity = orderDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Values 0 to 4 pick, in order, the elvetro tutorial button, the drive-thru tutorial
        // button, the refresh-error view, and the bottom-bar elvetro and drive-thru tutorials; 5
        // or any other value opens drive-thru help from the bottom bar.
        switch (type) {
            case 0:
                OrderDetailsActivity.onTutorialButtonElvetroClicked(activity, view);
                return;
            case 1:
                OrderDetailsActivity.onTutorialButtonDriveThruClicked(activity, view);
                return;
            case 2:
                OrderDetailsActivity.onRefreshErrorClicked(activity, view);
                return;
            case 3:
                OrderDetailsActivity.onBottomBarElvetroTutorialClicked(activity, view);
                return;
            case 4:
                OrderDetailsActivity.onBottomBarDriveThruTutorialClicked(activity, view);
                return;
            default:
                OrderDetailsActivity.onBottomBarDriveThruHelpClicked(activity, view);
                return;
        }
    }
}
