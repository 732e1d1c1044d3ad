package app.subscription;

import androidx.activity.result.ActivityResultCallback;

import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.subscription.data.Subscription;
import com.veldaro.consumermobile.subscription.ui.SubscriptionActivity;

/**
 * Acts both as an activity-result callback and as a loader-closing hook for the same
 * SubscriptionActivity.
 */
public final class SubscriptionCallback implements ActivityResultCallback, LoaderComponent.LoaderClosingInterface {
    public final SubscriptionActivity activity;
    public final int selector;

    public SubscriptionCallback(SubscriptionActivity subscriptionActivity, int i) {
        this.selector = i;
        this.activity = subscriptionActivity;
    }

    @Override // com.veldaro.consumermobile.common.ui.view.LoaderComponent.LoaderClosingInterface
    public final void loaderClosed() {
        SubscriptionActivity.finishAfterSuccess(this.activity);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.selector;
        SubscriptionActivity subscriptionActivity = this.activity;
        // Selector 1 handles an available subscription; every other value, including 0, goes to
        // the active-subscription handler, and the result must be a Subscription.
        switch (i) {
            case 1:
                SubscriptionActivity.handleAvailableSubResult(subscriptionActivity, (Subscription) obj);
                return;
            default:
                SubscriptionActivity.handleActiveSubResult(subscriptionActivity, (Subscription) obj);
                return;
        }
    }
}
