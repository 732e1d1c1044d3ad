package app.order.details;

import android.view.View;

import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;

/**
 * One click listener shared by the order details screen; the type given at construction selects
 * the handler.
 */
public final class OrderDetailsClickListener implements View.OnClickListener {
    public final int type;
    public final OrderDetailsActivity activity;

    public OrderDetailsClickListener(OrderDetailsActivity orderDetailsActivity, int i) {
        this.type = i;
        this.activity = orderDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        OrderDetailsActivity orderDetailsActivity = this.activity;
        // Types 0 to 4 map to the tutorial, refresh and bottom-bar tutorial actions. Any other
        // value, including a negative one, opens drive-thru help.
        switch (i) {
            case 0:
                OrderDetailsActivity.onTutorialButtonElvetroClicked(orderDetailsActivity, view);
                return;
            case 1:
                OrderDetailsActivity.onTutorialButtonDriveThruClicked(orderDetailsActivity, view);
                return;
            case 2:
                OrderDetailsActivity.onRefreshErrorClicked(orderDetailsActivity, view);
                return;
            case 3:
                OrderDetailsActivity.onBottomBarElvetroTutorialClicked(orderDetailsActivity, view);
                return;
            case 4:
                OrderDetailsActivity.onBottomBarDriveThruTutorialClicked(orderDetailsActivity, view);
                return;
            default:
                OrderDetailsActivity.onBottomBarDriveThruHelpClicked(orderDetailsActivity, view);
                return;
        }
    }
}
