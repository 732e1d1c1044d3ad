/*
 * Wraps one of five OrderActivity operations as a Runnable, chosen by a selector fixed at
 * construction; run calls the matching static OrderActivity method with the stored activity.
 */
package app.common.listeners;

import com.veldaro.consumermobile.order.ui.OrderActivity;

public final class OrderActionRunnable implements Runnable {
    public final OrderActivity activity;
    public final int selector;

    public OrderActionRunnable(OrderActivity orderActivity, int selector) {
        this.selector = selector;
        this.activity = orderActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selectors 0 to 3 pick the named cases; 4 and any other value fall to the default and
        // show the reorder tutorial.
        switch (selector) {
            case 0:
                OrderActivity.onStoreSelectionUnloaded(activity);
                return;
            case 1:
                OrderActivity.hideLocationNotificationWidget(activity);
                return;
            case 2:
                OrderActivity.dismissLocationNotificationWidget(activity);
                return;
            case 3:
                OrderActivity.onStoreSelectionLoaded(activity);
                return;
            default:
                OrderActivity.showReorderTutorial(activity);
                return;
        }
    }
}
