package app.order.details;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.ust.sheetzretapp.R;

/**
 * Handles the work that comes before a check-in. parkingSpot may be null and is passed on as
 * given.
 */
public final class CheckInObserver implements BaseActivity.UniqueWorkTagObserver {
    public final OrderDetailsActivity activity;
    public final Integer parkingSpot;

    public CheckInObserver(OrderDetailsActivity orderDetailsActivity, Integer parkingSpot) {
        this.activity = orderDetailsActivity;
        this.parkingSpot = parkingSpot;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        OrderDetailsActivity orderDetailsActivity = this.activity;
        // The details fragment may be missing, so button progress is stopped only when it exists.
        if (OrderDetailsActivity.getOrderDetailsFragment(orderDetailsActivity) != null) {
            OrderDetailsActivity.getOrderDetailsFragment(orderDetailsActivity).stopButtonProgress();
        }
        // The error text comes from the status code and response, with the elvetro default
        // message as fallback.
        FragmentTransactionHelper.showDialogFragment(OrderDetailsActivity.getHostFragmentManager(orderDetailsActivity), DialogHelper.getBaseErrorDialogForStatusCode(OrderDetailsActivity.getBaseActivity(orderDetailsActivity), statusCode, serverResponse, orderDetailsActivity.getString(R.string.elvetro_common_error)), "ORDERDETAILSCHECKINERROR");
        orderDetailsActivity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        OrderDetailsActivity orderDetailsActivity = this.activity;
        // The order is reloaded from stored preferences by order number before the adapter
        // refresh, so the adapter gets the updated order.
        OrderDetailsActivity.setOrder(orderDetailsActivity, PreferenceObjectWriter.getAnywhereOrder(OrderDetailsActivity.getBaseActivity(orderDetailsActivity), OrderDetailsActivity.getOrderNumber(orderDetailsActivity)));
        if (orderDetailsActivity.isFragmentValid(OrderDetailsActivity.getOrderDetailsFragment(orderDetailsActivity))) {
            OrderDetailsActivity.getOrderDetailsFragment(orderDetailsActivity).updateAdapter(OrderDetailsActivity.getOrder(orderDetailsActivity), OrderDetailsActivity.getAtStoreNumber(orderDetailsActivity));
        }
        // Check-in runs even when the fragment is no longer valid.
        orderDetailsActivity.performCheckIn(this.parkingSpot);
    }
}
