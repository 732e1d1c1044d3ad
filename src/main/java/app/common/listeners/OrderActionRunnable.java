package app.common.listeners;

import com.veldaro.consumermobile.order.ui.OrderActivity;

/**
 * One Runnable for several OrderActivity actions; selector chooses which static handler runs.
 */
public final class OrderActionRunnable implements Runnable {
    public final OrderActivity activity;
    public final int selector;

    public OrderActionRunnable(OrderActivity orderActivity, int i) {
        this.selector = i;
        this.activity = orderActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        OrderActivity orderActivity = this.activity;
        // Any selector other than 0 to 3 runs showReorderTutorial, so a new action needs its own
        // case.
        switch (i) {
            case 0:
                OrderActivity.onStoreSelectionUnloaded(orderActivity);
                return;
            case 1:
                OrderActivity.hideLocationNotificationWidget(orderActivity);
                return;
            case 2:
                OrderActivity.dismissLocationNotificationWidget(orderActivity);
                return;
            case 3:
                OrderActivity.onStoreSelectionLoaded(orderActivity);
                return;
            default:
                OrderActivity.showReorderTutorial(orderActivity);
                return;
        }
    }
}
