/*
 * Chooses the arguments for the two-argument check-in once a store lookup ends. On failure, or
 * when the order's store or its attributes cannot be read from stored preferences, the check-in
 * gets null and the parking spot given at construction; otherwise it gets the store's spot count
 * and null.
 */
package app.order.details;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.storefinder.data.Store;

/**
 * Resolves the store before check-in. The check-in gets either this parkingSpot or the store's
 * elvetro spot count, never both.
 */
public final class CheckInStoreObserver implements BaseActivity.UniqueWorkTagObserver {
    public final OrderDetailsActivity activity;
    public final Integer parkingSpot;

    public CheckInStoreObserver(OrderDetailsActivity orderDetailsActivity, Integer parkingSpot) {
        this.activity = orderDetailsActivity;
        this.parkingSpot = parkingSpot;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        activity.performCheckIn(null, this.parkingSpot);
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        // The store number comes from the order already held by the activity, so that order has to
        // be non-null when this runs.
        Store store = PreferenceObjectWriter.getStore(OrderDetailsActivity.getBaseActivity(activity), OrderDetailsActivity.getOrder(activity).getStoreNumber());
        if (store == null || store.getStoreAttributes(OrderDetailsActivity.getBaseActivity(activity), true) == null) {
            activity.performCheckIn(null, this.parkingSpot);
        } else {
            // Otherwise the store's elvetro spot count is passed, and the given parking spot is
            // dropped.
            activity.performCheckIn(Integer.valueOf(store.getStoreAttributes(OrderDetailsActivity.getBaseActivity(activity)).getElvetroParkingSpotCount()), null);
        }
    }
}
