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
        OrderDetailsActivity orderDetailsActivity = this.activity;
        // A failed lookup still checks in, using only the given parking spot.
        orderDetailsActivity.performCheckIn(null, this.parkingSpot);
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        OrderDetailsActivity orderDetailsActivity = this.activity;
        Store store = PreferenceObjectWriter.getStore(OrderDetailsActivity.getBaseActivity(orderDetailsActivity), OrderDetailsActivity.getOrder(orderDetailsActivity).getStoreNumber());
        // A missing store, or missing store attributes, falls back to the given parking spot.
        if (store == null || store.getStoreAttributes(OrderDetailsActivity.getBaseActivity(orderDetailsActivity), true) == null) {
            orderDetailsActivity.performCheckIn(null, this.parkingSpot);
        } else {
            // Otherwise the store's elvetro spot count is passed, and the given parking spot is
            // dropped.
            orderDetailsActivity.performCheckIn(Integer.valueOf(store.getStoreAttributes(OrderDetailsActivity.getBaseActivity(orderDetailsActivity)).getElvetroParkingSpotCount()), null);
        }
    }
}
