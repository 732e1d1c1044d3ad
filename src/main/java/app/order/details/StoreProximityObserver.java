/*
 * Updates the order details screen with the result of a store proximity check. Failure clears the
 * at-store store and sets its number to -1, while success records the reported number and store.
 * Both paths mark the proximity call as returned, but success acts only while the details fragment
 * is valid, and it may start an automatic check-in instead of hiding the progress dialog.
 */
package app.order.details;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.util.StoreHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;

public final class StoreProximityObserver implements StoreHelper.StoreProximityHelperInterface {
    public final OrderDetailsActivity activity;

    public StoreProximityObserver(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public final void calledTooSoon() {
    }

    @Override
    public final void noPermission() {
    }

    @Override
    public final void workFailed(int storeNumber, ServerResponse serverResponse, WorkInfo workInfo) {
        OrderDetailsActivity.setAtStoreObject(activity, null);
        OrderDetailsActivity.setAtStoreNumber(activity, -1);
        OrderDetailsActivity.getStoreProxCallReturned(activity).set(true);
        activity.hideProgressDialog();
    }

    @Override
    public final void workSucceeded(int storeNumber, WorkInfo workInfo, Boolean storeSelectAllowed) {
        // When the fragment is not valid nothing is done, not even setting the returned flag.
        if (activity.isFragmentValid(OrderDetailsActivity.getOrderDetailsFragment(activity))) {
            OrderDetailsActivity.setAtStoreNumber(activity, storeNumber);
            if (storeNumber != -1) {
                OrderDetailsActivity.setAtStoreObject(activity, PreferenceObjectWriter.getStore(OrderDetailsActivity.getBaseActivity(activity), storeNumber));
            } else {
                OrderDetailsActivity.setAtStoreObject(activity, null);
            }
            OrderDetailsActivity.getOrderDetailsFragment(activity).updateAdapter(OrderDetailsActivity.getOrder(activity), storeNumber);
            OrderDetailsActivity.getStoreProxCallReturned(activity).set(true);
            if (OrderDetailsActivity.getShouldDoAutoCheckIn(activity)) {
                // The pending flag is cleared before the click is simulated, so a later result
                // does not trigger a second automatic check-in; the progress dialog is not hidden
                // on this path.
                OrderDetailsActivity.clearShouldDoAutoCheckIn(activity);
                activity.checkInButtonClicked(null);
                return;
            }
            activity.hideProgressDialog();
        }
    }
}
