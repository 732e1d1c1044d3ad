/*
 * Serves as both an activity result callback and a loader closing callback for a
 * SubscriptionActivity, forwarding each event to a static SubscriptionActivity method with the
 * stored activity.
 */
package app.subscription;

import androidx.activity.result.ActivityResultCallback;

import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.subscription.data.Subscription;
import com.veldaro.consumermobile.subscription.ui.SubscriptionActivity;

public final class SubscriptionCallback implements ActivityResultCallback, LoaderComponent.LoaderClosingInterface {
    public final SubscriptionActivity activity;
    public final int selector;

    public SubscriptionCallback(SubscriptionActivity subscriptionActivity, int selector) {
        this.selector = selector;
        this.activity = subscriptionActivity;
    }

    @Override // com.veldaro.consumermobile.common.ui.view.LoaderComponent.LoaderClosingInterface
    public final void loaderClosed() {
        // The selector is ignored here, so every instance finishes the activity when its loader
        // closes.
        SubscriptionActivity.finishAfterSuccess(this.activity);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // Selector 1 handles the result as an available subscription; any other value handles it
        // as an active one. The result is cast to Subscription, so any other type throws
        // ClassCastException.
        switch (selector) {
            case 1:
                SubscriptionActivity.handleAvailableSubResult(activity, (Subscription) result);
                return;
            default:
                SubscriptionActivity.handleActiveSubResult(activity, (Subscription) result);
                return;
        }
    }
}
